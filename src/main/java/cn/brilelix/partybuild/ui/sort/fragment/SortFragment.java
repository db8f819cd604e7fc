/*
 * Shows the sort tab, a plain layout whose title view gets a fixed caption.
 */
package cn.brilelix.partybuild.ui.sort.fragment;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The sort tab.
 */
@EFragment(R.layout.fragment_plain)
public class SortFragment extends BaseFragment {
    /**
     * The class name serves as a tag for finding this fragment in a fragment manager.
     */
    public static final String TAG = SortFragment.class.getName();

    @ViewById
    TextView title;

    @AfterViews
    void setViews() {
        title.setText("分类");
    }
}
