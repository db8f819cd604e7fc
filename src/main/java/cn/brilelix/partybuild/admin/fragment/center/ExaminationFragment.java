/*
 * Fills the plain layout's title with the examination heading; the companion binds title first and
 * then calls setViews.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The staff's political examination tab.
 */
@EFragment(R.layout.fragment_plain)
public class ExaminationFragment extends BaseFragment {
    /**
     * Uses the full class name, which stays distinct from classes with the same simple name.
     */
    public static final String TAG = ExaminationFragment.class.getName();

    @ViewById
    TextView title;

    @AfterViews
    void setViews() {
        title.setText("政治考试");
    }
}
