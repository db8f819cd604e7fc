/*
 * Prepares EmailAddActivity for use. onCreate swaps in its own view notifier and sets the
 * activity_email layout; onViewChanged then binds the toolbar and form views, hooks four clicks,
 * and runs setToolbar and setViews. The overridden calls move work onto threads: both parse
 * methods are posted to the UI thread, while the picture upload, form upload and delete run on
 * BackgroundExecutor, and any throwable from them goes to the default uncaught-exception handler.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
public final class EmailAddActivity_ extends EmailAddActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during onCreate and is notified each time setContentView
     * sets a layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_ and super.onCreate, so the listeners registered during them
        // attach here, and the previous notifier is restored for whatever is created next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and its notification fills every view field before setViews
        // runs.
        setContentView(R.layout.activity_email);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is ready before super.onCreate runs.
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
        photoRecy = (RecyclerView) hasViews.internalFindViewById(R.id.photo_recy);
        recipients = (TextView) hasViews.internalFindViewById(R.id.recipients);
        copys = (TextView) hasViews.internalFindViewById(R.id.copys);
        title = (EditText) hasViews.internalFindViewById(R.id.title);
        content = (EditText) hasViews.internalFindViewById(R.id.content);
        container = (FrameLayout) hasViews.internalFindViewById(R.id.container);
        // recipients is looked up a second time only to attach the click that calls
        // recipients(view); a missing view gets no click.
        View view_recipients = hasViews.internalFindViewById(R.id.recipients);
        if (view_recipients != null) {
            view_recipients.setOnClickListener(view -> EmailAddActivity_.this.recipients(view));
        }
        View view_copys = hasViews.internalFindViewById(R.id.copys);
        if (view_copys != null) {
            view_copys.setOnClickListener(view -> EmailAddActivity_.this.copys(view));
        }
        View view_rightText = hasViews.internalFindViewById(R.id.rightText);
        if (view_rightText != null) {
            // A tap on the toolbar's right text calls rightText().
            view_rightText.setOnClickListener(view -> EmailAddActivity_.this.rightText());
        }
        View view_addPic = hasViews.internalFindViewById(R.id.addPic);
        if (view_addPic != null) {
            view_addPic.setOnClickListener(view -> EmailAddActivity_.this.addPic());
        }
        // Both run only after every view field above has been assigned.
        setToolbar();
        setViews();
    }

    @Override
    void parseSendEmail(final String servData) {
        // Posted to the main thread with no delay and an empty id, so the parent's parse can touch
        // views even when it is called from a background task.
        UiThreadExecutor.runTask("", () -> EmailAddActivity_.super.parseSendEmail(servData), 0L);
    }

    @Override
    protected void parseDelMessages(final String result, final PicItem item) {
        // The delete result and its PicItem are captured as finals and handled by the parent on
        // the main thread.
        UiThreadExecutor.runTask("", () -> EmailAddActivity_.super.parseDelMessages(result, item), 0L);
    }

    @Override
    protected void addPicToServer() {
        // Runs the parent's picture upload on a background thread under this task id, with no
        // delay and an empty serial key. A throwable is passed to the default uncaught-exception
        // handler, which on Android ends the process by default.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    EmailAddActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addFormToServer() {
        // The form upload follows the same pattern: a background thread, and any throwable sent to
        // the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    EmailAddActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void detFromServer(final PicItem item) {
        // item is final so the background task can capture it for the parent's delete.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    EmailAddActivity_.super.detFromServer(item);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
