/*
 * Puts a column's title in the toolbar and fills R.id.container with a HomeMoreFragment_, which
 * receives the column url as its "url" argument.
 */
package cn.brilelix.partybuild.ui.home.activity;

import android.os.Bundle;
import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.home.fragment.HomeMoreFragment_;

/**
 * All the articles of a column (url), paged, under its title.
 */
@EActivity(R.layout.activity_container)
public class MoreArticlesActivity extends ToolBarBaseActivity {

    /**
     * Both come from intent extras of the same names and stay null if they were not passed.
     */
    @Extra
    String title;
    @Extra
    String url;

    @AfterViews
    void setViews() {
        setBarTitle(title, Gravity.CENTER);
        HomeMoreFragment_ fragment = new HomeMoreFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        // replace removes any fragment already in the container, so each run of setViews leaves
        // one fresh article list there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
