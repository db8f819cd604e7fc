/*
 * Subclasses BigDataActivity to provide its wiring: it creates the preferences object, copies the
 * OperatorType extra from the launching intent, looks up views and click targets once a layout is
 * set, and moves chosen parent methods onto the main thread or a background executor. On creation,
 * control runs onCreate → init_ → super.onCreate → setContentView → onViewChanged, which binds the
 * view fields, attaches click handlers and then calls setToolbar and setViews. Load methods run
 * their parent body on a background thread, while the parse, dialog and view methods queue their
 * parent body on the main thread, so parsers can update views with fetched data. IntentBuilder_
 * builds the launch intent using the same extra key.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BigDataActivity_
  extends BigDataActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * The same key is written by IntentBuilder_.OperatorType and read by injectExtras_, so the
   * builder's value is the one the started activity sees.
   */
  public final static String OPERATOR_TYPE_EXTRA = "OperatorType";
  /**
   * Each instance has its own notifier, and every setContentView override fires it, which is the
   * only route by which onViewChanged is called.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is made current so the listener registration inside init_ attaches this
    // activity to it. The previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so myPrefs and OperatorType are already set when the parent's
    // onCreate body runs, while view fields are still null.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so view fields stay null until this line, including
    // throughout super.onCreate.
    setContentView(R.layout.activity_big_data);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null when the id is not in the current layout, which is why onViewChanged checks
    // each click target before attaching a listener.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so setting a new layout later rebinds all view fields
    // and listeners against the new hierarchy.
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
    // Each lookup overwrites the field. An id missing from the layout leaves that field null, and
    // later code must allow for it.
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
    rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
    mTv_branch = (TextView) hasViews.internalFindViewById(R.id.tv_branch);
    mTv_branchInfo = (TextView) hasViews.internalFindViewById(R.id.tv_branchInfo);
    mTv_tx_zzsh = (TextView) hasViews.internalFindViewById(R.id.tv_tx_zzsh);
    mTv_count_yzk = (TextView) hasViews.internalFindViewById(R.id.tv_count_yzk);
    mTv_count_waq = (TextView) hasViews.internalFindViewById(R.id.tv_count_waq);
    mTv_count_dzk = (TextView) hasViews.internalFindViewById(R.id.tv_count_dzk);
    mTv_count_zczk = (TextView) hasViews.internalFindViewById(R.id.tv_count_zczk);
    mPc_zzsh = (PieChart) hasViews.internalFindViewById(R.id.pc_zzsh);
    mRv_zzsh = (RecyclerView) hasViews.internalFindViewById(R.id.rv_zzsh);
    mTv_total = (TextView) hasViews.internalFindViewById(R.id.tv_total);
    mTv_add = (TextView) hasViews.internalFindViewById(R.id.tv_add);
    mPc_sex = (PieChart) hasViews.internalFindViewById(R.id.pc_sex);
    mTv_woman = (TextView) hasViews.internalFindViewById(R.id.tv_woman);
    mPc_minority = (PieChart) hasViews.internalFindViewById(R.id.pc_minority);
    mTv_minority = (TextView) hasViews.internalFindViewById(R.id.tv_minority);
    mRv_minority = (RecyclerView) hasViews.internalFindViewById(R.id.rv_minority);
    mPc_education = (PieChart) hasViews.internalFindViewById(R.id.pc_education);
    mRv_education = (RecyclerView) hasViews.internalFindViewById(R.id.rv_education);
    mPc_age = (PieChart) hasViews.internalFindViewById(R.id.pc_age);
    mRv_age = (RecyclerView) hasViews.internalFindViewById(R.id.rv_age);
    mBc_rdsj = (BarChart) hasViews.internalFindViewById(R.id.bc_rdsj);
    mRv_rdsj = (RecyclerView) hasViews.internalFindViewById(R.id.rv_rdsj);
    mBc_fzdy = (BarChart) hasViews.internalFindViewById(R.id.bc_fzdy);
    mTv_tx_df = (TextView) hasViews.internalFindViewById(R.id.tv_tx_df);
    mPc_df = (PieChart) hasViews.internalFindViewById(R.id.pc_df);
    mRv_df = (RecyclerView) hasViews.internalFindViewById(R.id.rv_df);
    mPc_wxy = (PieChart) hasViews.internalFindViewById(R.id.pc_wxy);
    mBc_wxy = (BarChart) hasViews.internalFindViewById(R.id.bc_wxy);
    mRv_wxy = (RecyclerView) hasViews.internalFindViewById(R.id.rv_wxy);
    mPc_zc = (PieChart) hasViews.internalFindViewById(R.id.pc_zc);
    mRv_zc = (RecyclerView) hasViews.internalFindViewById(R.id.rv_zc);
    mPc_hd = (PieChart) hasViews.internalFindViewById(R.id.pc_hd);
    mRv_hd = (RecyclerView) hasViews.internalFindViewById(R.id.rv_hd);
    mIv_party = (ImageView) hasViews.internalFindViewById(R.id.iv_party);
    // These four row containers are needed only for their click handlers, so they are kept as
    // locals and not as fields.
    View view_rl_yzk = hasViews.internalFindViewById(R.id.rl_yzk);
    View view_rl_waq = hasViews.internalFindViewById(R.id.rl_waq);
    View view_rl_dzk = hasViews.internalFindViewById(R.id.rl_dzk);
    View view_rl_zczk = hasViews.internalFindViewById(R.id.rl_zczk);
    if (mIv_party!= null) {
      mIv_party.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getPartyData();
        }

      }
      );
    }
    if (view_rl_yzk!= null) {
      view_rl_yzk.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getYzkData();
        }

      }
      );
    }
    if (view_rl_waq!= null) {
      view_rl_waq.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getWaqData();
        }

      }
      );
    }
    if (view_rl_dzk!= null) {
      view_rl_dzk.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getDzkData();
        }

      }
      );
    }
    if (view_rl_zczk!= null) {
      view_rl_zczk.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getZczkData();
        }

      }
      );
    }
    if (mTv_tx_zzsh!= null) {
      mTv_tx_zzsh.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getZzshData();
        }

      }
      );
    }
    if (mTv_tx_df!= null) {
      mTv_tx_df.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getDfData();
        }

      }
      );
    }
    // Called after every field and listener is bound, so setToolbar and setViews can use any view
    // field.
    setToolbar();
    setViews();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // OperatorType is only overwritten when the key is present. An intent with no extras, or
      // without this key, leaves the field's current value.
      if (extras_.containsKey(OPERATOR_TYPE_EXTRA)) {
        OperatorType = ((String) extras_.getString(OPERATOR_TYPE_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading extras keeps OperatorType in step with any intent later passed to setIntent.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void showProgressDialog(final String title, final String message) {
    // The parent body is queued on the main thread with no delay rather than run inline, so
    // callers on a background thread can show the dialog. It runs after this method has returned.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.showProgressDialog(title, message);
      }
    }
    , 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
      }
    }
    , 0L);
  }

  @Override
  public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
      }
    }
    , 0L);
  }

  @Override
  public void dismissProgressDialog() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.dismissProgressDialog();
      }
    }
    , 0L);
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.loadError();
      }
    }
    , 0L);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.showView(v, isShow);
      }
    }
    , 0L);
  }

  /**
   * Takes the server response string and runs the parent parser on the main thread, letting it
   * update views with data fetched by the background load methods.
   */
  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.parseMessages(servData);
      }
    }
    , 0L);
  }

  @Override
  void parseZzshMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.parseZzshMessages(servData);
      }
    }
    , 0L);
  }

  @Override
  void parseOtherMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.parseOtherMessages(servData);
      }
    }
    , 0L);
  }

  @Override
  void parseRemindMessages(final String servData, final int iType) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.parseRemindMessages(servData, iType);
      }
    }
    , 0L);
  }

  @Override
  void parseRemindMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BigDataActivity_.super.parseRemindMessages(servData);
      }
    }
    , 0L);
  }

  @Override
  void loadData() {
    // Runs the parent loadData on a background executor thread. This method returns at once, so
    // code after a call must not assume the data has arrived.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("BigDataActivity_loadData", 0L, "") {


      @Override
      public void execute() {
        try {
          BigDataActivity_.super.loadData();
        } catch (Throwable e) {
          // Any throwable is passed to the process-wide default handler, so a failure is reported
          // rather than lost on the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void loadZzsh(final int key) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("BigDataActivity_loadZzsh", 0L, "") {


      @Override
      public void execute() {
        try {
          BigDataActivity_.super.loadZzsh(key);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void loadOther() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("BigDataActivity_loadOther", 0L, "") {


      @Override
      public void execute() {
        try {
          BigDataActivity_.super.loadOther();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void getRemindData(final String url, final int iType) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("BigDataActivity_getRemindData", 0L, "") {


      @Override
      public void execute() {
        try {
          BigDataActivity_.super.getRemindData(url, iType);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void toConfirm(final String url, final Map<String, Object> params) {
    // The params map is captured by reference, so changes the caller makes before the task runs
    // are seen by the parent toConfirm.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("BigDataActivity_toConfirm", 0L, "") {


      @Override
      public void execute() {
        try {
          BigDataActivity_.super.toConfirm(url, params);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds the launch intent for BigDataActivity_. The constructor used decides which object
   * startForResult launches from and where the result returns.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, BigDataActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity becomes the intent context, so the fragment must be attached
      // when the builder is created.
      super(fragment.getActivity(), BigDataActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), BigDataActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence over a platform fragment, which takes precedence over
      // the context, so the result is delivered to whichever object built the intent.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so this falls back to a
            // plain start and requestCode is unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ OperatorType(String OperatorType) {
      // Stores the value under OPERATOR_TYPE_EXTRA so injectExtras_ finds it in the started
      // activity, and returns the builder for chaining.
      return super.extra(OPERATOR_TYPE_EXTRA, OperatorType);
    }

  }

}
