/*
 * Subclass of MainActivity that binds its views and moves selected methods onto the right thread.
 * onCreate swaps in its own view notifier, runs init_, calls the parent onCreate, restores the
 * earlier notifier, and then sets the layout. Every setContentView variant notifies listeners, so
 * onViewChanged binds the toolbar, tab view and content frame and then runs setToolbar and
 * setViews. Dialog, error, view-visibility and parseDetails calls are posted to the UI thread,
 * while getCircleDataFromServer is queued on a background executor under a cancellable id.
 * IntentBuilder_ builds the start intent from a context or from either fragment type.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.view.MyTabView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before init_ so the listener registered there attaches to this activity's
        // notifier; the earlier notifier is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and with it setViews, runs only after the
        // parent onCreate has loaded the user.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is an inherited field, filled here before the parent onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-binds all views and calls setViews again.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong id and type pairing fails at the cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabview = ((MyTabView) hasViews.internalFindViewById(R.id.tabview));
        content = ((FrameLayout) hasViews.internalFindViewById(R.id.content));
        // setToolbar runs before setViews, so the toolbar is ready when the first tab is checked.
        setToolbar();
        setViews();
    }

    @Override
    public void showProgressDialog(final String pTitle, final String pMessage) {
        // With a zero delay the parent call is posted to the main thread, so callers on any thread
        // can show the dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showProgressDialog(pTitle, pMessage);
            }
        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }
        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener pOnDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showProgressDialog(pTitleResID, pMessageResID, pOnDismissListener);
            }
        }, 0L);
    }

    @Override
    public void dismissProgressDialog() {
        // Dismissal is posted the same way, so it runs after any show that was posted earlier.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.dismissProgressDialog();
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        // Error display goes to the main thread like the dialog calls.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // v and isShow are final so the posted task can read them later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    void parseDetails(final String servData) {
        // The response string goes to the main thread, where the parent parses it and updates the
        // tab view.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.parseDetails(servData);
            }
        }, 0L);
    }

    @Override
    void getCircleDataFromServer() {
        // This task id is the one onDestroy cancels; overlap between requests is prevented by the
        // parent's atomic flag.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MainFragment_getCircleDataFromServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.getCircleDataFromServer();
                } catch (Throwable e) {
                    // Errors from the body go to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects extras and options and starts MainActivity_; the fragment constructors keep their
     * fragment so a result goes back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, so the fragment must be attached when the
         * builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start target is chosen in this order: support fragment, then framework fragment,
            // then an activity context; a plain context cannot get results, so it only starts the
            // activity and the request code is ignored.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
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
