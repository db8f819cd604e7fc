/*
 * Puts the home heading into the plain layout's title after the companion has found the view.
 */
package cn.brilelix.partybuild.admin.fragment.home;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The staff's home tab.
 */
@EFragment(R.layout.fragment_plain)
public class SysHomeFragment extends BaseFragment {
    /**
     * The package-qualified name keeps this tag apart from any same-named class elsewhere.
     */
    public static final String TAG = SysHomeFragment.class.getName();

    @ViewById
    TextView title;

    @AfterViews
    void setViews() {
        title.setText("系统首页");
    }
}
