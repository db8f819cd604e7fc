/*
 * Wires the publish screen into its lifecycle and threads. onCreate registers the listener on this
 * instance's notifier, restores the earlier notifier, then sets the layout, which calls
 * onViewChanged. That binds the base class's toolbar and photo grid along with the text, the tag
 * grids and the visibility row, attaches two click handlers and finally runs setToolbar and
 * setViews. Four network methods are each wrapped in a background task: loadLabels and the base
 * class's picture upload, form upload and delete. The three parse methods are posted to the UI
 * thread, so a request and the screen update it causes run on different threads.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class PublishDynamicActivity_ extends PublishDynamicActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it is the current notifier only while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered only while this notifier is current, and the earlier notifier
        // is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers the binding in
        // onViewChanged.
        setContentView(R.layout.activity_publish_dynamic);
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
        // Unchecked cast to the caller's type; a mismatched view fails with ClassCastException at
        // the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        // photoRecy belongs to the base class and is bound here together with this screen's own
        // views.
        photoRecy = (RecyclerView) hasViews.internalFindViewById(R.id.photo_recy);
        content = (EditText) hasViews.internalFindViewById(R.id.content);
        labels = (RecyclerView) hasViews.internalFindViewById(R.id.labels);
        chosenLabels = (RecyclerView) hasViews.internalFindViewById(R.id.chosenLabels);
        visible = (TextView) hasViews.internalFindViewById(R.id.visible);
        // The visibility row is looked up again here as a click target, after being bound as a
        // field.
        View view_visible = hasViews.internalFindViewById(R.id.visible);
        // Each handler is attached only when its view exists; without it the click is simply not
        // wired.
        if (view_visible != null) {
            view_visible.setOnClickListener(view -> PublishDynamicActivity_.this.visible());
        }
        View view_rightText = hasViews.internalFindViewById(R.id.rightText);
        if (view_rightText != null) {
            view_rightText.setOnClickListener(view -> PublishDynamicActivity_.this.rightText());
        }
        setToolbar();
        // setViews runs last, after every field above is set, because it uses labels and
        // chosenLabels right away.
        setViews();
    }

    @Override
    void parseLabels(final String result) {
        // Each parse override queues the parent's method on the main thread with no delay and an
        // empty id.
        UiThreadExecutor.runTask("", () -> PublishDynamicActivity_.super.parseLabels(result), 0L);
    }

    @Override
    void parseSave(final String result) {
        UiThreadExecutor.runTask("", () -> PublishDynamicActivity_.super.parseSave(result), 0L);
    }

    @Override
    protected void parseDelMessages(final String result, final PicItem item) {
        // The picture item is passed through unchanged along with the reply.
        UiThreadExecutor.runTask("", () -> PublishDynamicActivity_.super.parseDelMessages(result, item), 0L);
    }

    @Override
    void loadLabels() {
        // Each background override runs the parent's method under its own task id. A throwable is
        // handed to the default uncaught handler rather than being lost on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PublishDynamicActivity_loadLabels", 0L, "") {
            @Override
            public void execute() {
                try {
                    PublishDynamicActivity_.super.loadLabels();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addPicToServer() {
        // Picture upload and form upload run as separate tasks with different ids.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    PublishDynamicActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addFormToServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    PublishDynamicActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void detFromServer(final PicItem item) {
        // item is final so the task can pass it to the parent's delete when it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    PublishDynamicActivity_.super.detFromServer(item);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
