/*
 * Runs UserInfoActivity's setup in lifecycle order. onCreate creates the preferences and registers
 * this object for view changes, then sets the layout after the base onCreate. Setting the layout
 * binds the toolbar views, wires the right text's click to rightText, and then calls setToolbar
 * and setViews, so setViews runs after its views are bound.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class UserInfoActivity_ extends UserInfoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration inside init_ attach to it.
        // The previous notifier is put back once the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_container);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        View view_rightText = hasViews.internalFindViewById(R.id.rightText);
        // The click is wired only when the layout has a rightText view.
        if (view_rightText != null) {
            view_rightText.setOnClickListener(view -> UserInfoActivity_.this.rightText());
        }
        setToolbar();
        setViews();
    }
}
