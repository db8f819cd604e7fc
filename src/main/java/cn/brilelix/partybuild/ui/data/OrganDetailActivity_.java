/*
 * Extends OrganDetailActivity with the wiring it relies on: it reads the title and organ id from
 * intent extras, creates the preferences, binds its views once the layout is set, and moves work
 * between threads. onCreate fills the preferences and extras before the base onCreate runs. It
 * then sets the layout, and the setContentView notification calls onViewChanged, which finds the
 * views and runs setToolbar and setUpViews. Methods that touch the UI are posted to the UI thread,
 * while loadData runs on a background executor. IntentBuilder_ builds the launching intent with
 * the same extra keys that are read back here.
 */
package cn.brilelix.partybuild.ui.data;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public final class OrganDetailActivity_
    extends OrganDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys written by the IntentBuilder_ setters and read by injectExtras_. Because both
     * sides use these constants, only callers that put extras by raw string must match the values.
     */
    public final static String TITLE_EXTRA = "Title";
    public final static String ORGAN_ID_EXTRA = "OrganId";
    /**
     * Notifier owned by this instance. Listeners registered while it is the current notifier are
     * called each time setContentView runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registerOnViewChangedListener call
        // inside init_ lands on it. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that myPrefs, Title and OrganId are already set when the
        // base onCreate runs. The view fields are still unbound at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and that triggers onViewChanged, so view lookup, setToolbar and
        // setUpViews all run only after the base onCreate has returned.
        setContentView(R.layout.activity_organ_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrganDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrganDetailActivity_.IntentBuilder_(context);
    }

    public static OrganDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrganDetailActivity_.IntentBuilder_(fragment);
    }

    public static OrganDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new OrganDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(R.id.buffer);
        noData = hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        mTv_num1 = hasViews.internalFindViewById(R.id.tv_num1);
        mTv_num2 = hasViews.internalFindViewById(R.id.tv_num2);
        mTv_num3 = hasViews.internalFindViewById(R.id.tv_num3);
        mTv_num4 = hasViews.internalFindViewById(R.id.tv_num4);
        mTv_num5 = hasViews.internalFindViewById(R.id.tv_num5);
        mTv_num6 = hasViews.internalFindViewById(R.id.tv_num6);
        mTv_num7 = hasViews.internalFindViewById(R.id.tv_num7);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // A missing bundle or a missing key leaves Title and OrganId unchanged, so values from an
        // earlier intent survive.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                Title = ((String) extras_.getString(TITLE_EXTRA));
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                OrganId = ((String) extras_.getString(ORGAN_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.showProgressDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }

        }
        , 0);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.dismissProgressDialog();
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OrganDetailActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.showView(view, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganDetailActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    OrganDetailActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for the intent that opens this activity. Title and OrganId put the extras
     * that injectExtras_ reads back.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, OrganDetailActivity_.class);
        }

        /**
         * Takes its context from getActivity(), which is null for a detached fragment. The
         * fragment is kept so that startForResult can route through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrganDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OrganDetailActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is used first, then a platform fragment, then the context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A plain start is used for a context that is not an Activity, so requestCode
                    // has no effect in that branch.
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
         * A null title still stores the key, so injectExtras_ will set Title to null on the
         * receiving side.
         */
        public OrganDetailActivity_.IntentBuilder_ Title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public OrganDetailActivity_.IntentBuilder_ OrganId(String organId) {
            return super.extra(ORGAN_ID_EXTRA, organId);
        }

    }

}
