/*
 * Wraps EmailDetailActivity so that the mail id from the launching intent is set before the base
 * onCreate runs. It also binds the views once the layout exists and moves parseMessages onto the
 * UI thread and loadData onto a background thread. The order in onCreate matters: the prefs and
 * extras are injected first and the layout is set last. Setting the layout fires onViewChanged,
 * which assigns every view field and then calls setToolbar and setViews.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class EmailDetailActivity_ extends EmailDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Key under which a caller puts the mail id; ReceiveEmailFragment opens a mail with this same
     * "id" key.
     */
    public static final String ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier stays current only while init_ registers the listener and the
        // base onCreate runs, and the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_email_detail);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // Read as a long; when the key is missing, id keeps whatever value it already had.
                id = extras_.getLong(ID_EXTRA);
            }
        }
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding is triggered here, so views are looked up only after the layout has been
        // inflated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared view type decides it, and a mismatch shows up as a
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        sender = (TextView) hasViews.internalFindViewById(R.id.sender);
        receivers = (TextView) hasViews.internalFindViewById(R.id.receivers);
        copys = (TextView) hasViews.internalFindViewById(R.id.copys);
        date = (TextView) hasViews.internalFindViewById(R.id.date);
        content = (TextView) hasViews.internalFindViewById(R.id.content);
        photoRecy = (RecyclerView) hasViews.internalFindViewById(R.id.photo_recy);
        // setToolbar and setViews run only after every view field above has been assigned.
        setToolbar();
        setViews();
    }

    @Override
    void parseMessages(final String result) {
        // Posts the parent method to the main thread with no delay, so a call from loadData's
        // worker thread can still touch views.
        UiThreadExecutor.runTask("", () -> EmailDetailActivity_.super.parseMessages(result), 0L);
    }

    @Override
    void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("EmailDetailActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    EmailDetailActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any failure in the parent loadData is handed to the default uncaught
                    // exception handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
