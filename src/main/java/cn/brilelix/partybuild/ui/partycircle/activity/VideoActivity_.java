/*
 * Wraps the video screen so that, during creation, preferences and the "Path" extra are set before
 * the parent's onCreate runs, and then the layout is inflated. Inflation notifies this activity,
 * which looks up the toolbar, title, right text and video view and then runs the parent's
 * setToolbar and setViews. The parent's progress dialog, error and showView methods are overridden
 * so their work runs on the UI thread. A nested builder puts the Path extra into the launch intent
 * and starts the screen from a context, a platform fragment or a support fragment.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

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

public final class VideoActivity_
    extends VideoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the video path travels in the launch intent; injectExtras_ and the builder's
     * Path method use the same literal string.
     */
    public final static String PATH_EXTRA = "Path";
    /**
     * Per-instance notifier: onCreate makes it the current notifier only long enough for init_ to
     * register this activity with it, and every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first is what makes the registration inside init_
        // attach to it rather than to whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so myPrefs and Path are already set when the parent's
        // creation code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier through the overridden setContentView, which calls
        // onViewChanged to bind the views and set up the toolbar and screen.
        setContentView(R.layout.activity_video);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type only fails where the caller casts the result, and
        // an id not in the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the parent has inflated the layout means the lookups in
        // onViewChanged find the new views; the other two overloads follow the same order.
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
     * Entry point for launching this screen; chain Path(...) on the returned builder and then
     * start it.
     */
    public static VideoActivity_ .IntentBuilder_ intent(Context context) {
        return new VideoActivity_ .IntentBuilder_(context);
    }

    public static VideoActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new VideoActivity_ .IntentBuilder_(supportFragment);
    }

    public static VideoActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new VideoActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        videoView = ((VideoView) hasViews.internalFindViewById(R.id.videoView));
        // setToolbar and setViews run only after all four fields have been assigned from the
        // current layout.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // With no extras or no Path key, Path keeps its current value rather than being cleared.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("Path")) {
                Path = ((String) extras_.getString("Path"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that a replacement intent updates Path; nothing on screen is
        // refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String titleString, final String messageString) {
        // Posts the parent's dialog code to the UI thread with no delay, so callers on background
        // threads can use it; the overrides below wrap their parent calls the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.showProgressDialog(titleString, messageString);
            }
        }, 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }
        }, 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }
        }, 0);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.dismissProgressDialog();
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final View view, final int viewType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoActivity_.super.showView(view, viewType);
            }
        }, 0);
    }

    /**
     * Builds the launch intent; at most one of the two fragment fields is set, depending on which
     * constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VideoActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VideoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, while the fragment
            // itself is kept so it can receive the result.
            super(fragment.getActivity(), VideoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), VideoActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first so the result goes to its onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the path under the same key that injectExtras_ reads on the receiving side.
         */
        public VideoActivity_ .IntentBuilder_ Path(String Path) {
            return super.extra("Path", Path);
        }

    }

}
