/*
 * Runs the circle screen's setup and threading. onCreate makes this instance's notifier current
 * while init_ registers the listener, restores the earlier one, then sets the layout, which
 * triggers onViewChanged. That binds the toolbar, list and empty-state views, wires the three
 * click handlers, then calls setToolbar and setUpViews. loadData is wrapped to run as a background
 * task and parseMessages to run on the UI thread, so the request happens off the main thread and
 * the list update on it.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class PartyCircleActivity_ extends PartyCircleActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must be registered while this notifier is current; the earlier notifier is
        // put back afterwards so the static slot returns to its former value.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout comes last, after init_ and super.onCreate, so the binding in onViewChanged sees
        // the preferences already created.
        setContentView(R.layout.activity_party_circle);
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
        // Unchecked cast to the caller's type; a view of another type fails with
        // ClassCastException where it is assigned.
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
        // The right text is looked up a second time here as a click target.
        View view_rightText = hasViews.internalFindViewById(R.id.rightText);
        // Each handler is attached only if its view exists in the layout, so a layout without
        // attention or fans just leaves those clicks unbound.
        if (view_rightText != null) {
            view_rightText.setOnClickListener(view -> PartyCircleActivity_.this.rightText());
        }
        View view_attention = hasViews.internalFindViewById(R.id.attention);
        if (view_attention != null) {
            view_attention.setOnClickListener(view -> PartyCircleActivity_.this.attention());
        }
        View view_fans = hasViews.internalFindViewById(R.id.fans);
        if (view_fans != null) {
            view_fans.setOnClickListener(view -> PartyCircleActivity_.this.fans());
        }
        // setUpViews runs only after every field above is set.
        setToolbar();
        setUpViews();
    }

    @Override
    void parseMessages(final String result) {
        // Queues the parent's parse on the main thread with no delay and an empty id.
        UiThreadExecutor.runTask("", () -> PartyCircleActivity_.super.parseMessages(result), 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent's load under the same id as its @Background annotation. Any throwable
        // goes to the default uncaught handler instead of vanishing on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyCircleActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PartyCircleActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
