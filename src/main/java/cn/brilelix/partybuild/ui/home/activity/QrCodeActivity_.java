/*
 * Subclass through which the annotations on QrCodeActivity take effect: setUpViews runs once a
 * content view is set, the UI methods are moved to the main thread, subScanResToServe runs on a
 * background executor, and IntentBuilder_ starts the screen. onCreate installs this activity's own
 * notifier while init_ registers the listener, then restores the previous notifier. Every
 * setContentView overload fires that notifier, which leads to onViewChanged and so to setUpViews.
 */
package cn.brilelix.partybuild.ui.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QrCodeActivity_ extends QrCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; each setContentView call uses it to reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ lands on this notifier because it is swapped in first. Since that
        // happens before super.onCreate, a layout set during super.onCreate already reaches
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's target type, so a mismatched view fails with
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so setUpViews sees real views; each call
        // runs setUpViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The overload taken decides, through the builder's fields, who receives the result in
     * startForResult.
     */
    public static QrCodeActivity_ .IntentBuilder_ intent(Context context) {
        return new QrCodeActivity_ .IntentBuilder_(context);
    }

    public static QrCodeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new QrCodeActivity_ .IntentBuilder_(fragment);
    }

    public static QrCodeActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new QrCodeActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Links the view notification to the @AfterViews method of the parent.
        setUpViews();
    }

    @Override
    public void showProgressDialog(final String pTitle, final String pMsg) {
        // Hands the parent's call to the main thread through UiThreadExecutor with no delay, so it
        // may be called from any thread; the overloads below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.showProgressDialog(pTitle, pMsg);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMsgResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.showProgressDialog(pTitleResID, pMsgResID);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMsgResID, final DialogInterface.OnDismissListener pDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.showProgressDialog(pTitleResID, pMsgResID, pDismissListener);
            }

        }
        , 0);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.dismissProgressDialog();
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View pView, final int showType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.showView(pView, showType);
            }

        }
        , 0);
    }

    @Override
    void parseRes(final String servData) {
        // The reply from the worker thread reaches the UI here, so parseRes builds its views and
        // dialog on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QrCodeActivity_ .super.parseRes(servData);
            }

        }
        , 0);
    }

    @Override
    void subScanResToServe(final String codeId) {
        // Queued on BackgroundExecutor with an empty id, no delay and an empty serial, so the
        // network call stays off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QrCodeActivity_ .super.subScanResToServe(codeId);
                } catch (Throwable e) {
                    // Any Throwable from the request goes to the default uncaught exception
                    // handler instead of back to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QrCodeActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, QrCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QrCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QrCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then an Activity
            // context, so the result returns to whoever started the screen. A context that is not
            // an Activity cannot receive results, so requestCode is dropped and a plain
            // startActivity is used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
