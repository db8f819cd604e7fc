/*
 * Subclass of RulesActivity that fills its title and content from intent extras, binds its views
 * and posts UI calls to the main thread. init_ fills the prefs, registers for view changes and
 * injects the extras, all before the parent onCreate. The layout is set last, which triggers
 * onViewChanged; that binds the toolbar views and the rules text, then runs setToolbar and
 * setViews. setIntent reads the extras again. IntentBuilder_ offers title and content setters that
 * write the same keys injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RulesActivity_
        extends RulesActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * These keys are shared by the builder setters and injectExtras_; renaming one side breaks the
     * other.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String CONTENT_EXTRA = "content";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ registers the listener, and the earlier notifier is
        // restored once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent onCreate, so setViews already sees the injected title and content.
        setContentView(R.layout.activity_rules_layout);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, ahead of the parent onCreate and any view binding.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-binds the views and re-runs setViews.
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

    public static RulesActivity_.IntentBuilder_ intent(Context context) {
        return new RulesActivity_.IntentBuilder_(context);
    }

    public static RulesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RulesActivity_.IntentBuilder_(fragment);
    }

    public static RulesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RulesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // rules is bound with the toolbar views before setViews reads any of them.
        rules = ((TextView) hasViews.internalFindViewById(R.id.rules));
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves title and content untouched, while a key that is present
        // with a null value sets the field to null.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(CONTENT_EXTRA)) {
                content = extras_.getString(CONTENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading here keeps title and content in step with a replaced intent; the views are
        // not re-bound at this point.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String pTitle, final String pMessage) {
        // Posted to the main thread with no delay, so background callers can show the dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RulesActivity_.super.showProgressDialog(pTitle, pMessage);
            }
        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RulesActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }
        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener pOnDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RulesActivity_.super.showProgressDialog(pTitleResID, pMessageResID, pOnDismissListener);
            }
        }, 0L);
    }

    @Override
    public void dismissProgressDialog() {
        // Dismissal is posted too, so it is ordered after any earlier posted show.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RulesActivity_.super.dismissProgressDialog();
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        // loadError is likewise moved to the main thread before the parent handles it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RulesActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The view and flag are captured as finals for the posted task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RulesActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RulesActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RulesActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, so the fragment must be attached here.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RulesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RulesActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of targets: support fragment, then framework fragment, then an activity
            // context; a plain context only starts the activity and drops the request code.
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

        /**
         * Writes the key that injectExtras_ copies into title; intent(ctx).title("Rules") makes
         * title "Rules" once the activity starts.
         */
        public RulesActivity_.IntentBuilder_ title(String title) {
            return super.extra(RulesActivity_.TITLE_EXTRA, title);
        }

        /**
         * Writes the key that injectExtras_ copies into content, so the rules text is available
         * before setViews runs.
         */
        public RulesActivity_.IntentBuilder_ content(String content) {
            return super.extra(RulesActivity_.CONTENT_EXTRA, content);
        }

    }

}
