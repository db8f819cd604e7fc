/*
 * Adds view binding, extra reading and main-thread posting to the text screen. onCreate makes this
 * instance's notifier current while init_ registers the activity and reads Content. It restores
 * the previous notifier after super.onCreate and then sets the layout. The notification from
 * setContentView runs onViewChanged, which finds the toolbar views and mTv_content and then calls
 * setToolbar and setViews. Dialog, error and visibility calls are posted to the main thread.
 * IntentBuilder_ builds the Intent that opens this screen with a Content extra.
 */
package cn.brilelix.partybuild.ui.action;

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

public final class ActionTextActivity_ extends ActionTextActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Must match the "Content" literal used by IntentBuilder_.Content and by the record adapter when
   * it opens this screen.
   */
  public static final String CONTENT_EXTRA = "Content";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ goes to onViewChangedNotifier_ only while it is current. The previous
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the extras are read, so Content is already set when setViews shows
    // it.
    setContentView(R.layout.activity_action_text);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Creates the preferences helper, registers for view-change callbacks and reads Content. This
    // must happen while this instance's notifier is current.
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    // The parent installs the content first. Listeners are then notified so onViewChanged binds
    // the fields against the new views.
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

  public static ActionTextActivity_.IntentBuilder_ intent(Context context) {
    return new ActionTextActivity_.IntentBuilder_(context);
  }

  public static ActionTextActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new ActionTextActivity_.IntentBuilder_(supportFragment);
  }

  public static ActionTextActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ActionTextActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    barTitle = hasViews.internalFindViewById(R.id.barTitle);
    rightText = hasViews.internalFindViewById(R.id.rightText);
    mTv_content = hasViews.internalFindViewById(R.id.tv_content);
    setToolbar();
    setViews();
  }

  private void injectExtras_() {
    // Content is replaced only when the extras contain the key. Otherwise it keeps its current
    // value.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(CONTENT_EXTRA)) {
        Content = extras_.getString(CONTENT_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads Content from the new intent but does not refresh the text view. The new text
    // appears only if setViews runs again, for example on a later setContentView.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void showProgressDialog(final String title, final String message) {
    // The empty id with a zero delay posts the parent call to the main thread. Callers on any
    // thread can use it, and it runs after the current main-thread work.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionTextActivity_.super.showProgressDialog(title, message);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionTextActivity_.super.showProgressDialog(pTitleResID,pMessageResID);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionTextActivity_.super.showProgressDialog(pTitleResID,pMessageResID,onDismissListener);
      }
    }, 0L);
  }

  @Override
  public void dismissProgressDialog() {
    // Posted to the same main-thread queue as the show calls, so a show and then a dismiss from
    // one thread run in that order.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionTextActivity_.super.dismissProgressDialog();
      }
    }, 0L);
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionTextActivity_.super.loadError();
      }
    }, 0L);
  }

  @Override
  protected void showView(final View view, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionTextActivity_.super.showView(view,isShow);
      }
    }, 0L);
  }

  /**
   * Builds the Intent for this activity and remembers which fragment, if any, should start it.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ActionTextActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ActionTextActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity supplies the context. The fragment is kept so that startForResult
      // starts through it.
      super(fragment.getActivity(), ActionTextActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ActionTextActivity_.class);
      fragmentSupport_ = fragment;
    }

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

    /**
     * Stores the value under "Content", the key that injectExtras_ reads through CONTENT_EXTRA.
     */
    public ActionTextActivity_.IntentBuilder_ Content(String Content) {
      return super.extra("Content", Content);
    }

  }

}
