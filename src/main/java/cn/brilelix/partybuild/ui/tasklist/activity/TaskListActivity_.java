/*
 * Extends TaskListActivity to set its layout, bind its views, read its intent extra and route
 * dialog and visibility calls to the main thread. onCreate installs this activity's notifier while
 * init_ creates preferences, registers for view changes and reads the _title extra. After
 * super.onCreate it restores the previous notifier and sets the layout. Setting content notifies
 * the listener, and onViewChanged then binds every view field before calling setToolbar and
 * setUpViews. The static intent methods return a builder that carries the _title extra and starts
 * this activity from a context, a platform fragment or a support fragment.
 */
package cn.brilelix.partybuild.ui.tasklist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.view.segment.SegmentControl;

import com.google.android.material.tabs.TabLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskListActivity_ extends TaskListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the listener registration inside init_ lands on this
        // activity's own notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and the notifier restore; its setContentView
        // override fires onViewChanged, so views are bound and setUpViews runs at this point.
        setContentView(R.layout.activity_tasklist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Created before super.onCreate, so the preferences exist before any view setup runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_ intent(Context context) {
        return new cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_(context);
    }

    public static cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_(fragment);
    }

    public static cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field is assigned before setToolbar and setUpViews run. setUpViews uses
        // segmentControl and tabLayout, so calling it before these lookups would leave those
        // fields unset.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
        rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = (ImageView) hasViews.internalFindViewById(R.id.rightImage);
        segmentControl = (SegmentControl) hasViews.internalFindViewById(R.id.segmentControl);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // When there are no extras, or the key is absent, _title keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("_title")) {
                _title = extras_.getString("_title");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps _title in step with the intent later returned by getIntent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // The call is posted to the main thread through UiThreadExecutor with zero delay. This
        // lets any thread request the dialog, which appears after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TaskListActivity_.super.showProgressDialog(title, message);
            }
        }
        , 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TaskListActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }
        }
        , 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TaskListActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }
        }
        , 0L);
    }

    @Override
    public void dismissProgressDialog() {
        // Dismissal goes through the same main-thread queue as showing, so a dismiss requested
        // after a show runs after it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TaskListActivity_.super.dismissProgressDialog();
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TaskListActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TaskListActivity_.super.showView(view, isShow);
            }
        }
        , 0L);
    }

    /**
     * Same key that injectExtras_ reads and that the builder's _title method writes.
     */
    public static final String TITLE_EXTRA = "_title";

    /**
     * Builds the intent for this activity. It remembers a fragment, if one was given, so that a
     * result is delivered to that fragment and not to its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // for startForResult.
            super(fragment.getActivity(), TaskListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TaskListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in a fixed order: support fragment first, then platform
            // fragment, then an Activity context. A context that is not an Activity can only use
            // plain startActivity, so no result comes back for requestCode.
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

        /**
         * Stores the title under "_title", where injectExtras_ reads it when the activity starts.
         */
        public cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_.IntentBuilder_ _title(String title) {
            return super.extra("_title", title);
        }

    }

}
