/*
 * Subclass of ContactDetailActivity that carries out what its annotations declare: it copies the
 * seven intent extras into fields, binds the views by id, hooks up the three click areas, and then
 * calls setToolbar and setViews. onCreate injects the extras before the base onCreate runs and
 * sets the layout last, and setContentView fires onViewChanged, so setViews sees both the extras
 * and the bound views. Progress, error and showView calls are sent on to the UI thread. The nested
 * IntentBuilder_ writes extras under the same keys that injectExtras_ reads.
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

public final class ContactDetailActivity_ extends ContactDetailActivity
    implements HasViews, OnViewChangedListener {

  /**
   * These keys are shared by the IntentBuilder_ setters and injectExtras_; if the two sides
   * disagree on a key, the value is silently lost on the receiving side.
   */
  public static final String PHOTO_URL_EXTRA = "photoUrl";

  public static final String PHONE_EXTRA = "phone";

  public static final String WX_EXTRA = "wx";

  public static final String QQ_EXTRA = "qq";

  public static final String NAME_EXTRA = "name";

  public static final String ORGAN_EXTRA = "organ";

  public static final String TO_ID_EXTRA = "toId";

  /**
   * Owned by this instance; it collects the listener registered in init_ and is fired by each
   * setContentView override.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping this instance's notifier in makes the registration in init_ land here; the previous
    // one is put back after super.onCreate, so the swap lasts only for setup.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so myPrefs and the extra fields are already set when the base
    // class's creation code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last, so onViewChanged, and with it setViews, runs only after the extras
    // are in place.
    setContentView(R.layout.activity_contact_detail);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of some other type fails with ClassCastException at the assignment
    // that receives it, not here.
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
    // Every content change runs onViewChanged again, which looks up the views anew, rebinds the
    // clicks and calls setViews again.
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
   * Launch entry points; the fragment overloads make startForResult go through that fragment, so
   * the result comes back to it.
   */
  public static ContactDetailActivity_.IntentBuilder_ intent(Context context) {
    return new ContactDetailActivity_.IntentBuilder_(context);
  }

  public static ContactDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ContactDetailActivity_.IntentBuilder_(fragment);
  }

  public static ContactDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
    return new ContactDetailActivity_.IntentBuilder_(fragmentSupport);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // toolbar, barTitle and rightText are inherited from the toolbar base class and are bound here
    // along with this screen's own views.
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    barTitle = hasViews.internalFindViewById(R.id.barTitle);
    rightText = hasViews.internalFindViewById(R.id.rightText);
    headPic = hasViews.internalFindViewById(R.id.headPic);
    nameTxt = hasViews.internalFindViewById(R.id.nameTxt);
    addressTxt = hasViews.internalFindViewById(R.id.addressTxt);
    phoneTxt = hasViews.internalFindViewById(R.id.phoneTxt);
    wxTxt = hasViews.internalFindViewById(R.id.wxTxt);
    qqTxt = hasViews.internalFindViewById(R.id.qqTxt);
    View view_layoutCall = hasViews.internalFindViewById(R.id.layoutCall);
    View view_layoutEmail = hasViews.internalFindViewById(R.id.layoutEmail);
    View view_layoutMessage = hasViews.internalFindViewById(R.id.layoutMessage);
    // The null checks let a layout that lacks one of these ids skip that click handler instead of
    // crashing.
    if (view_layoutCall != null) {
      view_layoutCall.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ContactDetailActivity_.this.layoutCall();
        }
      });
    }
    if (view_layoutEmail != null) {
      view_layoutEmail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ContactDetailActivity_.this.layoutEmail();
        }
      });
    }
    if (view_layoutMessage != null) {
      view_layoutMessage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ContactDetailActivity_.this.layoutMessage();
        }
      });
    }
    // Called only after every lookup above, because setViews dereferences the text views and
    // headPic.
    setToolbar();
    setViews();
  }

  private void injectExtras_() {
    Intent intent_ = getIntent();
    // getExtras returns null for an intent without extras, hence the guard before any key lookup.
    Bundle extras_ = intent_.getExtras();
    if (extras_!= null) {
      // containsKey keeps a field's earlier value when its key is absent; a key present with a
      // null value sets the field to null, which setViews shows as the placeholder for phone, wx
      // and qq.
      if (extras_.containsKey(PHOTO_URL_EXTRA)) {
        photoUrl = extras_.getString(PHOTO_URL_EXTRA);
      }
      if (extras_.containsKey(PHONE_EXTRA)) {
        phone = extras_.getString(PHONE_EXTRA);
      }
      if (extras_.containsKey(WX_EXTRA)) {
        wx = extras_.getString(WX_EXTRA);
      }
      if (extras_.containsKey(QQ_EXTRA)) {
        qq = extras_.getString(QQ_EXTRA);
      }
      if (extras_.containsKey(NAME_EXTRA)) {
        name = extras_.getString(NAME_EXTRA);
      }
      if (extras_.containsKey(ORGAN_EXTRA)) {
        organ = extras_.getString(ORGAN_EXTRA);
      }
      if (extras_.containsKey(TO_ID_EXTRA)) {
        toId = extras_.getString(TO_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // The extras are read again from the new intent, but setViews is not rerun here, so the screen
    // keeps showing the old values until the content view changes.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void showProgressDialog(final String title, final String message) {
    // Each UI-facing base call is handed to UiThreadExecutor with an empty id and zero delay, so
    // callers on background threads still touch views only on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactDetailActivity_.super.showProgressDialog(title, message);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactDetailActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactDetailActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
      }
    }, 0L);
  }

  @Override
  public void dismissProgressDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactDetailActivity_.super.dismissProgressDialog();
      }
    }, 0L);
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactDetailActivity_.super.loadError();
      }
    }, 0L);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactDetailActivity_.super.showView(v, isShow);
      }
    }, 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ContactDetailActivity_.IntentBuilder_> {

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used; both
     * stay null for the Context constructor.
     */
    private android.app.Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ContactDetailActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's host activity is used as the context, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), ContactDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
      super(fragmentSupport.getActivity(), ContactDetailActivity_.class);
      fragmentSupport_ = fragmentSupport;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Checked in order: support fragment, framework fragment, Activity context; a plain Context
      // falls back to startActivity, which drops requestCode, so no result is delivered.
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

    public ContactDetailActivity_.IntentBuilder_ photoUrl(String photoUrl) {
      // Each setter stores its value under the key injectExtras_ reads and returns the builder so
      // calls can be chained.
      return super.extra(PHOTO_URL_EXTRA, photoUrl);
    }

    public ContactDetailActivity_.IntentBuilder_ phone(String phone) {
      return super.extra(PHONE_EXTRA, phone);
    }

    public ContactDetailActivity_.IntentBuilder_ wx(String wx) {
      return super.extra(WX_EXTRA, wx);
    }

    public ContactDetailActivity_.IntentBuilder_ qq(String qq) {
      return super.extra(QQ_EXTRA, qq);
    }

    public ContactDetailActivity_.IntentBuilder_ name(String name) {
      return super.extra(NAME_EXTRA, name);
    }

    public ContactDetailActivity_.IntentBuilder_ organ(String organ) {
      return super.extra(ORGAN_EXTRA, organ);
    }

    public ContactDetailActivity_.IntentBuilder_ toId(String toId) {
      return super.extra(TO_ID_EXTRA, toId);
    }
  }
}
