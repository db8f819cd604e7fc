/*
 * Shows the plain layout and sets its title once the companion has bound the views; setViews would
 * meet a null title if it ran any earlier.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The staff's administration tab.
 */
@EFragment(R.layout.fragment_plain)
public class AdminCenterFragment extends BaseFragment {
    /**
     * Full class name, so this tag cannot clash with a same-named class in another package.
     */
    public static final String TAG = AdminCenterFragment.class.getName();

    @ViewById
    TextView title;

    @AfterViews
    void setViews() {
        title.setText("后台管理");
    }
}
