/*
 * Wraps the visibility picker so that, during creation, preferences and the incoming "type" extra
 * are set before the parent's onCreate runs, and then the layout is inflated. Inflation notifies
 * this activity, which binds the toolbar, title, right text and two check images. It then wires
 * the two option rows and the right text to the parent's click handlers and runs setToolbar and
 * setViews. Progress dialog, error and view-switching calls are moved onto the UI thread. A nested
 * builder sets the type extra and launches the screen for a result from a context or from either
 * kind of fragment.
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
import android.widget.ImageView;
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

public final class WhoCanSeeActivity_
    extends WhoCanSeeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_, the builder's type method and the result intent that the parent
     * sends back.
     */
    public final static String TYPE_EXTRA = "type";
    /**
     * Per-instance notifier that links setContentView to onViewChanged once init_ has registered
     * this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration inside init_
        // attaches to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so type and myPrefs are set before the parent's creation
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps other registrations off this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, whose notification triggers onViewChanged
        // and with it all view binding and click wiring.
        setContentView(R.layout.activity_who_can_see);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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
        // Notifies only after the parent has inflated the layout, so the lookups in onViewChanged
        // see the new views; the other two overloads do the same.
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
     * Call type(...) on the returned builder, then startForResult so the chosen value comes back.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        openImg = ((ImageView) hasViews.internalFindViewById(R.id.open_img));
        partImg = ((ImageView) hasViews.internalFindViewById(R.id.part_img));
        // The rows are needed only for click wiring, so they are kept as locals rather than
        // fields.
        View view_openLy = hasViews.internalFindViewById(R.id.open_ly);
        View view_partLy = hasViews.internalFindViewById(R.id.part_ly);
        // Each listener is attached only when its view exists in the layout, so a missing id is
        // skipped instead of throwing.
        if (view_openLy!= null) {
            view_openLy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openLy();
                }
            });
        }
        if (view_partLy!= null) {
            view_partLy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    partLy();
                }
            });
        }
        // Tapping the right text runs the parent's rightText, which returns the current type and
        // finishes the screen.
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    rightText();
                }
            });
        }
        // Runs after every field is bound, because setViews needs openImg and partImg to show the
        // starting choice.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // If the extras or the key are missing, type keeps its current value, which is 0 on a
        // fresh instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates type, but the check images stay as they were until a row is
        // tapped.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String titleString, final String messageString) {
        // Moves the parent's dialog call onto the UI thread with no delay; the overrides below
        // wrap their parent calls the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.showProgressDialog(titleString, messageString);
            }
        }, 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }
        }, 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }
        }, 0);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.dismissProgressDialog();
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final View view, final int viewType) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.showView(view, viewType);
            }
        }, 0);
    }

    /**
     * Collects the type extra and remembers at most one fragment to start the screen from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WhoCanSeeActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WhoCanSeeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, while the fragment itself is
            // kept to receive the result.
            super(fragment.getActivity(), WhoCanSeeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), WhoCanSeeActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority so the chosen type comes back to its
            // onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the value under the key that injectExtras_ reads; any value other than 1 opens
         * the screen with the partial option marked.
         */
        public WhoCanSeeActivity_ .IntentBuilder_ type(int type) {
            return super.extra("type", type);
        }

    }

}
