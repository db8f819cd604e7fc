/*
 * Sets its title view to "工具" once the view is bound; ToolFragment_ does the inflating and binding
 * that call setViews.
 */
package cn.brilelix.partybuild.ui.tool.fragment;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The tools page.
 */
@EFragment(R.layout.fragment_plain)
public class ToolFragment extends BaseFragment {
    public static final String TAG = ToolFragment.class.getName();

    @ViewById
    TextView title;

    @AfterViews
    void setViews() {
        title.setText("工具");
    }
}
