/*
 * Extends the policy rules screen so that myPrefs and the "_title" extra are filled in before the
 * base onCreate runs, and view fields are bound once a layout is set. Setting content fires the
 * notifier, which reaches onViewChanged; that looks up the toolbar, tabs and pager, then calls
 * setToolbar and setUpViews. Dialog, error, view-visibility and message-parsing calls are moved to
 * the main thread, and loadData to a background thread. IntentBuilder_ builds the launching
 * Intent, including the title extra.
 */
package cn.brilelix.partybuild.ui.tool.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public final class PolicyRulesActivity_
    extends PolicyRulesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's _title setter and injectExtras_, so a title written at launch is
     * read back under the same name.
     */
    public final static String TITLE_EXTRA = "_title";
    /**
     * Notifier owned by this activity and fired by each setContentView overload. It reaches
     * onViewChanged because init_ registers this activity while this notifier is installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier around init_ and the base onCreate, then restores the
        // previous one. Listeners registered in that window therefore land on this activity's
        // notifier and not on whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate so that myPrefs and _title are already set when the base
        // class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored. It still reaches onViewChanged because the
        // override notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_policy_rules);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id absent from the current layout, so any field bound
        // in onViewChanged for such an id stays null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registers with the notifier installed in onCreate, which is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the layout is in place lets listeners find its views. All three
        // overloads do this, so any way of setting content rebinds the fields.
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

    public static PolicyRulesActivity_.IntentBuilder_ intent(Context context) {
        return new PolicyRulesActivity_.IntentBuilder_(context);
    }

    public static PolicyRulesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PolicyRulesActivity_.IntentBuilder_(fragment);
    }

    public static PolicyRulesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PolicyRulesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type declared in activity_policy_rules; a mismatch throws
        // ClassCastException here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        // Runs only after every field above is bound, so setToolbar and setUpViews can use them. A
        // later setContentView call repeats both.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "_title" key, _title keeps its previous value, for example null on
        // a first launch without the extra.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new Intent. A new Intent that lacks "_title" leaves the old
        // title in place.
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // Hands the base call to the main thread with zero delay, so it may be called from a
        // background thread. The dialog, error and view methods below use the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.showProgressDialog(title, message);
            }

        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }

        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }

        }, 0L);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.dismissProgressDialog();
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.loadError();
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.showView(v,isShow);
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Parsing runs on the main thread, so the base method can update views with data passed in
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesActivity_.super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    void loadData() {
        // Runs the base loadData on BackgroundExecutor's threads instead of the caller's thread,
        // so this method returns without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PolicyRulesActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable is passed to the process-wide default handler together with
                    // the worker thread, so the failure is not silently dropped inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                }
            }

        });
    }

    /**
     * Fluent builder for the Intent that opens this activity; each setter returns the builder so
     * calls can be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PolicyRulesActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PolicyRulesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's current activity as the context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), PolicyRulesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PolicyRulesActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * A support fragment is tried first. A platform fragment comes next, then
         * an Activity context. A plain Context cannot receive a result, so it starts the activity
         * without the request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps context, which for the fragment builders is the activity
            // captured at construction.
            return new PostActivityStarter(context);
        }

        public PolicyRulesActivity_.IntentBuilder_ _title(String _title) {
            // Writes the same key that injectExtras_ reads. Calling intent(ctx)._title("Rules")
            // and then launching leaves _title equal to "Rules" after init_.
            return super.extra("_title", _title);
        }

    }

}
