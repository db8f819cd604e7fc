/*
 * Extends the tool screen so that myPrefs is created before the base onCreate runs, and routes
 * progress-dialog, error and view-visibility calls to the main thread. It binds no views and reads
 * no extras, but its notifier still fires on every setContentView. IntentBuilder_ opens this
 * activity from a Context, a platform fragment or a support fragment, with or without a request
 * code.
 */
package cn.brilelix.partybuild.ui.tool.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolActivity_
    extends ToolActivity
    implements HasViews
{

    /**
     * Notifier fired by each setContentView overload. This class registers no listener of its own
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setContentView while this notifier is installed, so the layout
        // set there notifies it before the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before the base onCreate so that myPrefs is already set when the base class
        // starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null for an id missing from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Only the prefs are set up here. No extras are read, so values added to the builder are
        // not copied into fields.
        myPrefs = new Prefs_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the layout is attached, so anything listening can look up its views.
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

    public static ToolActivity_.IntentBuilder_ intent(Context context) {
        return new ToolActivity_.IntentBuilder_(context);
    }

    public static ToolActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ToolActivity_.IntentBuilder_(fragment);
    }

    public static ToolActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ToolActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // Hands the base call to the main thread with zero delay, so it may be called from a
        // background thread. The other dialog, error and view methods follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolActivity_.super.showProgressDialog(title, message);
            }

        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }

        }, 0L);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }

        }, 0L);
    }

    @Override
    public void dismissProgressDialog() {
        // Dismissal is routed the same way as showing, so both calls reach the base class on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolActivity_.super.dismissProgressDialog();
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolActivity_.super.loadError();
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolActivity_.super.showView(v,isShow);
            }

        }, 0L);
    }

    /**
     * Fluent builder for the Intent that opens this activity. It carries no extras of its own
     * beyond what ActivityIntentBuilder provides.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ToolActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ToolActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's current activity as the context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ToolActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ToolActivity_.class);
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

    }

}
