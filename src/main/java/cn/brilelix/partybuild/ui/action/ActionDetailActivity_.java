/*
 * Adds view binding, extra reading and thread switching to the action detail screen. onCreate
 * makes this instance's view-change notifier current while init_ registers the activity and reads
 * the Id extra. It then puts the previous notifier back and sets the layout. Every setContentView
 * overload fires the notifier, which runs onViewChanged: it looks up each view, attaches click
 * handlers and calls setToolbar and setViews. Dialog, error, visibility and parse calls are posted
 * to the main thread, while loadData and submitData run the parent's logic on a background thread.
 * The nested builder creates the Intent that opens this screen with an Id extra.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionDetailActivity_ extends ActionDetailActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Key for the Id extra. IntentBuilder_.Id writes the same literal "Id", so the two must stay
   * equal.
   */
  public static final String ID_EXTRA = "Id";
  /**
   * Each activity instance has its own notifier. onCreate makes it current only long enough for
   * init_ to register this activity with it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current, so it can be restored after
    // super.onCreate. The registration in init_ reaches onViewChangedNotifier_ only while that
    // notifier is current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // init_ runs first, so myPrefs and Id are already set when the parent's creation code runs.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last. The notification it fires binds the fields and calls setViews only
    // once the views exist.
    setContentView(R.layout.activity_action_detail);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Must run while onViewChangedNotifier_ is current. Otherwise the registration below goes to
   * whatever notifier was current before.
   */
  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    // The parent inflates the content first so the views exist. The notification then rebinds
    // every field and click handler against the new content.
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
   * Each overload returns a builder. The caller adds the Id extra with IntentBuilder_.Id and then
   * starts the screen.
   */
  public static ActionDetailActivity_.IntentBuilder_ intent(Context context) {
    return new ActionDetailActivity_.IntentBuilder_(context);
  }

  public static ActionDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new ActionDetailActivity_.IntentBuilder_(supportFragment);
  }

  public static ActionDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ActionDetailActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    barTitle = hasViews.internalFindViewById(R.id.barTitle);
    rightText = hasViews.internalFindViewById(R.id.rightText);
    mTv_title = hasViews.internalFindViewById(R.id.tv_title);
    mTv_start = hasViews.internalFindViewById(R.id.tv_start);
    mTv_end = hasViews.internalFindViewById(R.id.tv_end);
    mTv_place = hasViews.internalFindViewById(R.id.tv_place);
    mTv_leader = hasViews.internalFindViewById(R.id.tv_leader);
    mTv_state = hasViews.internalFindViewById(R.id.tv_state);
    mTv_people = hasViews.internalFindViewById(R.id.tv_people);
    mEt_content = hasViews.internalFindViewById(R.id.et_content);
    mIv_pic = hasViews.internalFindViewById(R.id.iv_pic);
    mRv_record = hasViews.internalFindViewById(R.id.rv_record);
    mLl_time = hasViews.internalFindViewById(R.id.ll_time);
    mRv_time = hasViews.internalFindViewById(R.id.rv_time);
    View view_rlPeople = hasViews.internalFindViewById(R.id.rl_people);
    View view_llAddInstruction = hasViews.internalFindViewById(R.id.ll_addInstruction);
    View view_llRecord = hasViews.internalFindViewById(R.id.ll_record);
    if (view_rlPeople != null) {
      view_rlPeople.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ActionDetailActivity_.this.showContent();
        }
      });
    }
    if (view_llAddInstruction != null) {
      view_llAddInstruction.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ActionDetailActivity_.this.addInstruction();
        }
      });
    }
    if (view_llRecord != null) {
      view_llRecord.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ActionDetailActivity_.this.addRecord();
        }
      });
    }
    if (mLl_time != null) {
      mLl_time.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ActionDetailActivity_.this.addTime();
        }
      });
    }
    // Runs only after every field above has been assigned.
    setToolbar();
    setViews();
  }

  private void injectExtras_() {
    // Id is copied only when the extras exist and contain the key. Otherwise the field keeps the
    // value it already held.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(ID_EXTRA)) {
        Id = extras_.getString(ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Replacing the intent re-reads the extras so Id follows the new intent. A new intent without
    // the key leaves the old Id in place.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void showProgressDialog(final String title, final String message) {
    // The empty id with a zero delay posts the parent call to the main thread. Background code
    // such as loadData can therefore show the dialog. Even on the main thread, the call runs only
    // after the current main-thread work finishes.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.showProgressDialog(title, message);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.showProgressDialog(pTitleResID,pMessageResID);
      }
    }, 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.showProgressDialog(pTitleResID,pMessageResID,onDismissListener);
      }
    }, 0L);
  }

  @Override
  public void dismissProgressDialog() {
    // Dismissal is posted to the same main-thread queue as the show calls. A show followed by a
    // dismiss from one thread therefore runs in that order.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.dismissProgressDialog();
      }
    }, 0L);
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.loadError();
      }
    }, 0L);
  }

  @Override
  protected void showView(final View view, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.showView(view,isShow);
      }
    }, 0L);
  }

  @Override
  void parseMessages(final String servData) {
    // servData is captured as a final value. The parent's parsing, which may touch views, runs on
    // the main thread after this method has returned.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.parseMessages(servData);
      }
    }, 0L);
  }

  @Override
  void parseSubmitMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ActionDetailActivity_.super.parseSubmitMessages(servData);
      }
    }, 0L);
  }

  @Override
  void loadData() {
    // The parent's loading runs on a background thread and this method returns at once. Any
    // Throwable is handed to the default uncaught exception handler rather than being dropped.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ActionDetailActivity_loadData", 0L, "") {
      @Override
      public void execute() {
        try {
          ActionDetailActivity_.super.loadData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void submitData(final String url, final Map<String, Object> map) {
    // url and map are captured by reference, not copied. Changes the caller makes to the map
    // before the task runs are seen by the parent's submitData.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ActionDetailActivity_submitData", 0L, "") {
      @Override
      public void execute() {
        try {
          ActionDetailActivity_.super.submitData(url, map);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the Intent for this activity. It also remembers which kind of fragment, if any, should
   * receive the result.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ActionDetailActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ActionDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the context. The fragment is kept so that startForResult
      // can start through it.
      super(fragment.getActivity(), ActionDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ActionDetailActivity_.class);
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
            // A context that is not an Activity cannot receive results, so requestCode is dropped
            // and the activity is simply started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the value under "Id", the key that injectExtras_ reads through ID_EXTRA.
     */
    public ActionDetailActivity_.IntentBuilder_ Id(String Id) {
      return super.extra("Id", Id);
    }

  }

}
