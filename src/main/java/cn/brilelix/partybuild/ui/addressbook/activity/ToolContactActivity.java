/*
 * Opens the contact book screen. It sets the centred bar title from the _title extra and puts the
 * contact list fragment into the container.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment_;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * The unit's contact book (menu 单位通讯录).
 */
@EActivity(R.layout.activity_container)
public class ToolContactActivity extends ToolBarBaseActivity {

    /**
     * Filled from the launching intent's extra of the same name before setViews runs.
     */
    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title, Gravity.CENTER);
        // It creates ToolContactFragment_, the subclass that binds the views and moves loading off
        // the main thread. Replace leaves a single list in the container, and the TAG lets the
        // fragment be found later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new ToolContactFragment_(), ToolContactFragment.TAG).commit();
    }
}
