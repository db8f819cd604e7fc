/*
 * Extends ActionAddActivity with view binding, intent-extra injection, click wiring and thread
 * dispatch. onCreate makes this instance's notifier current while init_ creates the preferences,
 * registers for view-change callbacks and reads the Type, Id and Detail extras. It then restores
 * the previous notifier and sets the layout, which fires onViewChanged to bind the widgets, attach
 * the four click handlers and call setToolbar and setViews. Dialog, view and parsing overrides
 * hand the parent call to the UI thread, while addPicToServer and submitData run it on a
 * background executor. IntentBuilder_ writes the same three extras that injectExtras_ later reads.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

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

public final class ActionAddActivity_ extends ActionAddActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by injectExtras_, which reads them, and IntentBuilder_, which writes them;
     * changing one value breaks launches that use the other.
     */
    public static final String TYPE_EXTRA = "Type";
    public static final String ID_EXTRA = "Id";
    public static final String DETAIL_EXTRA = "Detail";
    /**
     * Notifier owned by this instance; each setContentView overload fires it so that onViewChanged
     * runs after every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this swap must come before init_ and be undone after super.onCreate to leave the
        // previous notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so widget fields stay null until here
        // and setViews runs only once they are bound.
        setContentView(R.layout.activity_action_add);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T extends View> T internalFindViewById(int id) {
        return (T)this.findViewById(id);
    }

    /**
     * Runs before super.onCreate, so the parent's onCreate already sees the preferences and the
     * injected Type, Id and Detail.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every layout change goes through one of these overloads and re-fires the notifier, so
     * replacing the layout rebinds all widget fields and listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for building the launch intent; the Fragment variants make startForResult
     * launch through that fragment.
     */
    public static ActionAddActivity_.IntentBuilder_ intent(Context context) {
        return new ActionAddActivity_.IntentBuilder_(context);
    }

    public static ActionAddActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ActionAddActivity_.IntentBuilder_(fragment);
    }

    public static ActionAddActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ActionAddActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout lacks that id, and the field is assigned
        // regardless.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        mRl_time = hasViews.internalFindViewById(R.id.rl_time);
        mTv_timeTitle = hasViews.internalFindViewById(R.id.tv_timeTitle);
        mTv_time = hasViews.internalFindViewById(R.id.tv_time);
        mTv_remark = hasViews.internalFindViewById(R.id.tv_remark);
        mEt_remark = hasViews.internalFindViewById(R.id.et_remark);
        mRl_photo = hasViews.internalFindViewById(R.id.rl_photo);
        mIv_photo = hasViews.internalFindViewById(R.id.iv_photo);
        mIv_add = hasViews.internalFindViewById(R.id.iv_add);
        mLl_photo = hasViews.internalFindViewById(R.id.ll_photo);
        mRl_btn = hasViews.internalFindViewById(R.id.rl_btn);
        {
            // These three views are looked up only to attach click listeners and are not kept in
            // fields.
            View view = hasViews.internalFindViewById(R.id.rl_choose);
            View view_tv_cancel = hasViews.internalFindViewById(R.id.tv_cancel);
            View view_tv_save = hasViews.internalFindViewById(R.id.tv_save);
            // The null checks let a layout omit any clickable view; its handler is then simply not
            // attached.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view_) {
                        ActionAddActivity_.this.timeChoose();
                    }

                }
                );
            }
            if (mRl_photo!= null) {
                mRl_photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ActionAddActivity_.this.photoChoose();
                    }

                }
                );
            }
            if (view_tv_cancel!= null) {
                view_tv_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ActionAddActivity_.this.cancel();
                    }

                }
                );
            }
            if (view_tv_save!= null) {
                view_tv_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ActionAddActivity_.this.saveData();
                    }

                }
                );
            }
        }
        // Toolbar and view setup come after all lookups and listeners so they can rely on the
        // bound fields.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // Only keys present in the extras overwrite fields; a missing key leaves the field as it
        // was, and a null bundle changes nothing.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                // If the value stored under this key is not an int, Bundle.getInt yields 0.
                Type = ((int) extras_.getInt(TYPE_EXTRA));
            }
            if (extras_.containsKey(ID_EXTRA)) {
                Id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(DETAIL_EXTRA)) {
                Detail = extras_.getString(DETAIL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras here means a replacement intent also updates Type, Id and Detail.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // The parent call is queued on the UI thread with no delay, so background work such as
        // submitData can call this directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.showProgressDialog(title, message);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.showProgressDialog(pTitleResID, pMessageResID);
            }

        }
        , 0);
    }

    @Override
    public void showProgressDialog(final int pTitleResID, final int pMessageResID, final DialogInterface.OnDismissListener onDismissListener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.showProgressDialog(pTitleResID, pMessageResID, onDismissListener);
            }

        }
        , 0);
    }

    @Override
    public void dismissProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.dismissProgressDialog();
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    /**
     * Parsing is sent to the UI thread so the parent can touch views after a background request
     * returns.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActionAddActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void addPicToServer() {
        // The parent upload runs as a background executor task; the id string is the key
        // BackgroundExecutor.cancelAll would need to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ActionAddActivity_addPicToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    ActionAddActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler instead of
                    // being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void submitData(final String url, final Map<String, Object> map) {
        // url and the same map instance are captured and used later on the background thread, so
        // the caller must not change the map after this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ActionAddActivity_submitData", 0, "") {


            @Override
            public void execute() {
                try {
                    ActionAddActivity_.super.submitData(url, map);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActionAddActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; startForResult checks them to
         * decide which object launches the activity.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActionAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ActionAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ActionAddActivity_.class);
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
         * Stores the value under TYPE_EXTRA so injectExtras_ copies it into Type on launch; Id and
         * Detail below follow the same pattern.
         */
        public ActionAddActivity_.IntentBuilder_ Type(int Type) {
            return super.extra(TYPE_EXTRA, Type);
        }

        public ActionAddActivity_.IntentBuilder_ Id(String Id) {
            return super.extra(ID_EXTRA, Id);
        }

        public ActionAddActivity_.IntentBuilder_ Detail(String Detail) {
            return super.extra(DETAIL_EXTRA, Detail);
        }

    }

}
