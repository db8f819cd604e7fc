/*
 * Subclass of OrganActivity that fills its intent extras and view fields and sends selected calls
 * to the main or a background thread. During onCreate, init_ creates the preferences holder,
 * registers this object on its own OnViewChangedNotifier and copies extras into Title,
 * ParentLinkIds and Type. setContentView then fires onViewChanged, which binds the views and only
 * then calls setToolbar and setUpViews, so both run with extras and views already set. UI
 * overrides forward to the superclass through UiThreadExecutor, loadData goes through
 * BackgroundExecutor, and IntentBuilder_ writes the same extra keys this class reads.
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

public final class OrganActivity_
    extends OrganActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_; IntentBuilder_ writes the same strings as literals, so
     * renaming a key means changing both places.
     */
    public final static String PARENT_LINK_IDS_EXTRA = "ParentLinkIds";
    public final static String TYPE_EXTRA = "Type";
    public final static String TITLE_EXTRA = "Title";
    /**
     * Per-instance notifier; init_ registers onViewChanged on it, and each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration made in init_ lands on it; the
        // earlier notifier is restored after super.onCreate, so registrations outside this window
        // go there instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so setUpViews runs inside onCreate after
        // super.onCreate has returned.
        setContentView(R.layout.activity_organ);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The listener must be registered before setContentView notifies, and extras must be in place
     * before setUpViews can read them.
     */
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

    /**
     * The Fragment overloads remember the fragment, so startForResult can deliver the result to it
     * instead of to an activity.
     */
    public static OrganActivity_ .IntentBuilder_ intent(Context context) {
        return new OrganActivity_ .IntentBuilder_(context);
    }

    public static OrganActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new OrganActivity_ .IntentBuilder_(fragment);
    }

    public static OrganActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new OrganActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is absent from the inflated layout, and a cast throws
        // ClassCastException if the view has another type.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        mLl_zzsh = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zzsh));
        mLl_df = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_df));
        setToolbar();
        setUpViews();
    }

    /**
     * A field is overwritten only when its key is present. For example, an intent carrying only
     * Title leaves Type at its current value, and an intent with no extras changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                Title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(PARENT_LINK_IDS_EXTRA)) {
                ParentLinkIds = extras_.getString(PARENT_LINK_IDS_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                Type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps Title, ParentLinkIds and Type matched to the intent set here,
        // not the one the activity was started with.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // The superclass call runs on the main thread through UiThreadExecutor, so callers on a
        // background thread such as loadData can still show the dialog.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.showProgressDialog(title,message);
            }
        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.showProgressDialog(pTitleResID,pMessageResID);
            }
        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.showProgressDialog(pTitleResID,pMessageResID,onDismissListener);
            }
        }, 0L);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.dismissProgressDialog();
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OrganActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The superclass parseMessages runs on the main thread, using the servData string captured
        // when this method was called.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id lets BackgroundExecutor.cancelAll with the same id cancel this load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganActivity_loadData", 0L, ""){
            @Override
            public void execute() {
                try {
                    OrganActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler, so a
                    // failed load is reported rather than swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for the launch intent; its setters write extras under the keys injectExtras_
     * reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that takes a fragment sets one of these; startForResult uses them
         * to choose who receives the result.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrganActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OrganActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: AndroidX fragment, then platform fragment, then an Activity
            // context. A builder made from an application Context reaches the last branch, which
            // starts the screen without a result and ignores requestCode.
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

        public OrganActivity_.IntentBuilder_ Title(String title) {
            return super.extra("Title", title);
        }

        public OrganActivity_.IntentBuilder_ ParentLinkIds(String parentLinkIds) {
            return super.extra("ParentLinkIds", parentLinkIds);
        }

        public OrganActivity_.IntentBuilder_ Type(int type) {
            return super.extra("Type", type);
        }

    }

}
