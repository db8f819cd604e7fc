/*
 * Wires SelectPreviewActivity by hand: onCreate injects prefs and extras, registers with a private
 * notifier and then sets activity_select_preview, whose overridden setContentView fires the
 * notifier. onViewChanged binds the views, sets the back and delete clicks and runs setViews.
 * Three methods are overridden only to change threads: detFromServer runs its superclass body on a
 * background executor, while parseMessages and resetView queue theirs on the main thread, so they
 * can be called from that background task.
 */
package cn.brilelix.partybuild.picture.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks,
 * and moves the delete request off the main thread.
 */
public final class SelectPreviewActivity_ extends SelectPreviewActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys the starter must use; init_ reads each one under the same name.
     */
    public static final String INDEX_EXTRA = "index";
    public static final String AUTHORITY_EXTRA = "authority";
    public static final String CLICK_RETURN_EXTRA = "clickReturn";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs while this instance's notifier is current, so its registration lands there
        // before super.onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override notifies this instance's notifier, so binding and setViews follow straight
        // after.
        setContentView(R.layout.activity_select_preview);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            index = extras_.getInt(INDEX_EXTRA, index);
            // getString with a default returns it when the key is absent or holds null, so
            // authority then keeps its current value.
            authority = extras_.getString(AUTHORITY_EXTRA, authority);
            clickReturn = extras_.getBoolean(CLICK_RETURN_EXTRA, clickReturn);
        }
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
        del = ((ImageView) hasViews.internalFindViewById(R.id.del));
        count = ((TextView) hasViews.internalFindViewById(R.id.count));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        barRoot = ((LinearLayout) hasViews.internalFindViewById(R.id.bar_root));
        // back has no field and is only needed for its click; the null checks let a layout without
        // back or del still bind.
        View back = hasViews.internalFindViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(view -> SelectPreviewActivity_.this.back());
        }
        if (del != null) {
            del.setOnClickListener(view -> SelectPreviewActivity_.this.del());
        }
        // Runs last, once every view and click is in place.
        setViews();
    }

    @Override
    void parseMessages(final String jsonStr, final PicItem item) {
        // Queued on the main thread with no delay, so the superclass body only touches views
        // there.
        UiThreadExecutor.runTask("", () -> SelectPreviewActivity_.super.parseMessages(jsonStr, item), 0L);
    }

    @Override
    void resetView(final PicItem item) {
        // Same for resetView: its superclass body always runs on the main thread.
        UiThreadExecutor.runTask("", () -> SelectPreviewActivity_.super.resetView(item), 0L);
    }

    @Override
    void detFromServer(final PicItem item) {
        // The id names the task for BackgroundExecutor; the empty serial lets it run alongside
        // other tasks instead of in a queue.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SelectPreviewActivity_detFromServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    SelectPreviewActivity_.super.detFromServer(item);
                } catch (Throwable e) {
                    // A throwable from the superclass goes to the default uncaught handler, as on
                    // a plain thread, instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
