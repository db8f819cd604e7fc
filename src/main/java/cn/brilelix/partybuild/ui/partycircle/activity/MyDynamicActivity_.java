/*
 * Makes MyDynamicActivity launchable. init_ builds myPrefs and registers for view changes but
 * reads no extras; the member id is set in setUpViews from the stored user. Setting
 * activity_action_branch fires onViewChanged, which binds the toolbar and list views and then
 * calls setToolbar and setUpViews. loadData is moved to a background task, and parseMessages is
 * posted to the main thread.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

/**
 * The companion that must be started: it sets the layout, binds the views and moves the annotated calls onto
 * their threads.
 */
public final class MyDynamicActivity_ extends MyDynamicActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ go to this activity's notifier. The previous
        // notifier is restored before setContentView fires the instance one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_action_branch);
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
        // Unchecked cast: the result takes the caller's assigned type, so a wrong view type fails
        // with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setToolbar();
        // This is MyDynamicActivity's setUpViews, so the member id and title are set after the
        // views above are bound.
        setUpViews();
    }

    @Override
    void parseMessages(final String result) {
        // Posts the inherited parseMessages to the main thread with zero delay, so the background
        // load returns at once.
        UiThreadExecutor.runTask("", () -> MyDynamicActivity_.super.parseMessages(result), 0L);
    }

    @Override
    protected void loadData() {
        // Queued under the id PartyCircleActivity_loadData. A Throwable from the inherited load is
        // passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyCircleActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyDynamicActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
