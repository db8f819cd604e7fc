/*
 * Subclass of ToolContactActivity that fills its one intent extra, _title, binds the three toolbar
 * views, and then calls setToolbar and setViews. onCreate swaps in this instance's notifier,
 * injects the extra before the base onCreate runs, and restores the previous notifier. It then
 * sets the container layout, whose setContentView fires onViewChanged. UI-facing base calls are
 * sent on to the UI thread, and IntentBuilder_ builds launch intents that carry the title under
 * the same key.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolContactActivity_ extends ToolContactActivity
    implements HasViews, OnViewChangedListener {

  /**
   * The leading underscore is part of the key; the builder's _title setter and injectExtras_ both
   * use this constant, so they stay in step.
   */
  public static final String TITLE_EXTRA = "_title";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The registration made during init_ goes to this instance's notifier; the previous notifier
    // is restored right after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so _title and myPrefs are already set when the base class's
    // creation code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the container layout triggers onViewChanged, so setViews runs after _title has been
    // injected.
    setContentView(R.layout.activity_container);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; a mismatched view type fails with ClassCastException at the receiving
    // assignment.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies listeners, so replacing the content view runs
    // setToolbar and setViews again.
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

  public static ToolContactActivity_.IntentBuilder_ intent(Context context) {
    return new ToolContactActivity_.IntentBuilder_(context);
  }

  public static ToolContactActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ToolContactActivity_.IntentBuilder_(fragment);
  }

  public static ToolContactActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
    return new ToolContactActivity_.IntentBuilder_(fragmentSupport);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Only the three toolbar views are looked up here; this class binds nothing else in the layout
    // by id and sets no click handlers.
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    barTitle = hasViews.internalFindViewById(R.id.barTitle);
    rightText = hasViews.internalFindViewById(R.id.rightText);
    // Must follow the lookups above, which are what give the toolbar fields their values.
    setToolbar();
    setViews();
  }

  private void injectExtras_() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // An intent with no extras leaves _title at its earlier value.
    if (extras_!= null) {
      // A missing key also keeps the earlier value, while a key present with a null value sets
      // _title to null.
      if (extras_.containsKey(TITLE_EXTRA)) {
        _title = extras_.getString(TITLE_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // The new intent's title is copied into _title, but the toolbar is not set up again by this
    // method.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void showProgressDialog(final String title, final String message) {
    // Posted through UiThreadExecutor with an empty id and zero delay, so the base dialog code
    // runs on the main thread whatever thread calls it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ToolContactActivity_.super.showProgressDialog(title, message);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ToolContactActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ToolContactActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
      }
    }, 0L);
  }

  @Override
  public void dismissProgressDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ToolContactActivity_.super.dismissProgressDialog();
      }
    }, 0L);
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ToolContactActivity_.super.loadError();
      }
    }, 0L);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ToolContactActivity_.super.showView(v, isShow);
      }
    }, 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ToolContactActivity_.IntentBuilder_> {

    /**
     * Set only by the framework-fragment constructor; it makes startForResult deliver the result
     * to that fragment.
     */
    private android.app.Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ToolContactActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must already be
      // attached.
      super(fragment.getActivity(), ToolContactActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
      super(fragmentSupport.getActivity(), ToolContactActivity_.class);
      fragmentSupport_ = fragmentSupport;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the framework fragment, then an Activity context; any
      // other Context starts without a request code, so no result returns.
      if (fragmentSupport_ != null) {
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

    public ToolContactActivity_.IntentBuilder_ _title(String _title) {
      // Stores the title under "_title", the same key injectExtras_ reads, and returns the builder
      // for chaining.
      return super.extra(TITLE_EXTRA, _title);
    }
  }
}
