/*
 * Subclass that EmailActivity is launched as: it binds layout views into the inherited fields,
 * moves annotated methods to the right thread and offers an intent builder for starting the
 * screen. onCreate registers this object as a view-change listener. The setContentView call that
 * follows fires onViewChanged, which finds the views, hooks the right image's click, and only then
 * calls setToolbar and setUpViews. loadData is pushed to a background executor. parseMessages and
 * the dialog and view helpers are posted to the main thread, so callers on either thread can use
 * them.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.google.android.material.tabs.TabLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailActivity_
    extends EmailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onViewChanged is reached only through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in while init_ runs, so the registration in init_
        // lands on this activity's notifier. The previous notifier is restored right after,
        // leaving other screens unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here is what triggers onViewChanged, so view binding and setUpViews
        // happen after super.onCreate has returned.
        setContentView(R.layout.activity_email_layout);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the view in the layout
        // or a ClassCastException surfaces where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Created before super.onCreate, so myPrefs is already set when the base class's onCreate
        // runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies again, so replacing the content at any time rebinds
        // every view field and reruns setUpViews.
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
     * Entry points for building a launch intent from a context, a framework fragment or an
     * AndroidX fragment; the fragment forms let a result come back to that fragment.
     */
    public static EmailActivity_.IntentBuilder_ intent(Context context) {
        return new EmailActivity_.IntentBuilder_(context);
    }

    public static EmailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EmailActivity_.IntentBuilder_(fragment);
    }

    public static EmailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EmailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout lacks the id; only rightImage is
        // null-checked before use here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        if (rightImage!= null) {
            rightImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailActivity_.this.rightImage();
                }

            }
            );
        }
        // Called last so setToolbar and setUpViews see bound views; setUpViews in turn configures
        // tabLayout and starts loadData.
        setToolbar();
        setUpViews();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // Posts to the main thread with no delay, so code running on a worker thread, such as
        // loadData, can open the dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.showProgressDialog(title, message);
            }
        }
        , 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }
        }
        , 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }
        }
        , 0L);
    }

    @Override
    public void dismissProgressDialog() {
        // Same posting pattern as the dialog methods, keeping dismissal on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.dismissProgressDialog();
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        // Posted like the others so it may be called from the worker thread that runs loadData.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Visibility changes are posted too, so they always happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    /**
     * A auto-generated helper method which runs UI thread tasks
     */
    @Override
    void parseMessages(final String servData) {
        // This moves parseMessages off the worker thread: the call from loadData returns at once,
        // and parsing and title updates run later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EmailActivity_.super.parseMessages(servData);
            }
        }
        , 0L);
    }

    /**
     * A auto-generated helper method which runs background tasks in thread pools
     */
    @Override
    void loadData() {
        // Each call queues a separate task with no delay; super.loadData then does its blocking
        // network request on the executor's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EmailActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler instead of
                    // ending silently inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmailActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor built the builder;
         * startForResult checks them in a fixed order.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EmailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), EmailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EmailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, so the result goes
            // back to the fragment that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the intent is started
                        // plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
