/*
 * Extends ActionBranchActivity with view binding and thread dispatch. onCreate makes this
 * instance's notifier current while init_ creates the preferences and registers for view-change
 * callbacks, then restores the previous notifier and sets the layout. Setting the layout fires
 * onViewChanged, which binds the toolbar, recycler and empty-state views before calling setToolbar
 * and setUpViews; because setUpViews starts loadData, the first request begins only after the
 * widgets exist. loadData runs as a background task whose id matches the one onDestroy cancels,
 * and parseMessages, refreshView and the dialog methods are sent to the UI thread.
 */
package cn.brilelix.partybuild.ui.action;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBranchActivity_ extends ActionBranchActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView overload fires it so onViewChanged
     * rebinds the widgets after every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to the current notifier, so this swap
        // must precede init_ and be reverted after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last is what triggers onViewChanged and with it setUpViews and the
        // first loadData.
        setContentView(R.layout.activity_action_branch);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T extends View> T internalFindViewById(int id) {
        return (T)this.findViewById(id);
    }

    /**
     * Unlike the add screen, this activity reads no intent extras, so init_ only sets up
     * preferences and the view listener.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ActionBranchActivity_.IntentBuilder_ intent(Context context) {
        return new ActionBranchActivity_.IntentBuilder_(context);
    }

    public static ActionBranchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ActionBranchActivity_.IntentBuilder_(fragment);
    }

    public static ActionBranchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ActionBranchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; the lookups themselves do not
        // check.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(R.id.buffer);
        noData = hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setToolbar();
        // setUpViews runs after every field above is assigned, since it builds the list and starts
        // loading.
        setUpViews();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.showProgressDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }

        }
        , 0);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.dismissProgressDialog();
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        // The parent call runs from a UI-thread task that is itself queued by another UI-thread
        // task, so it executes on the UI thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ActionBranchActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Queued on the UI thread so the list can be redrawn after parseMessages changes mList.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionBranchActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id equals the one onDestroy passes to cancelAll, which is how leaving the
        // screen stops a pending request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ActionBranchActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    ActionBranchActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the request or checks is passed to the default
                    // uncaught-exception handler rather than being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActionBranchActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult checks the
         * support fragment first.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActionBranchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ActionBranchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ActionBranchActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment, platform fragment, Activity context, then a plain start
         * that ignores requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
