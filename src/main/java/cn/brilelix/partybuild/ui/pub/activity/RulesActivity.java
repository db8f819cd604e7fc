/*
 * Shows the content extra as text in the rules view, with the title extra as the centred bar
 * title.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.view.Gravity;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * A text under its title.
 */
@EActivity(R.layout.activity_rules_layout)
public class RulesActivity extends ToolBarBaseActivity {

    @ViewById
    TextView rules;
    @Extra
    String title;
    @Extra
    String content;

    @AfterViews
    void setViews() {
        // Both extras are used as given; nothing here substitutes a default when one is missing.
        setBarTitle(title, Gravity.CENTER);
        rules.setText(content);
    }
}
