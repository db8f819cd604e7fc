/*
 * Extends HomeFragment to supply the fragment_home layout, bind its view fields, attach click
 * handlers and run methods on the correct thread. onCreate registers this object with its own
 * notifier. onViewCreated fires that notifier, which runs onViewChanged: it looks up each view by
 * id, then calls setUpViews and setViews. The load and remind-fetch methods are queued on
 * BackgroundExecutor, while the parse and view-updating methods are posted to the main thread
 * through UiThreadExecutor. A background load can therefore call a parse method directly.
 * onDestroyView drops every view reference so none outlives the view.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_ extends HomeFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView, searched by internalFindViewById; it is null before
     * onCreateView and again after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; listeners registered while it is the current notifier
     * during onCreate are stored here and notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the static current one so the registration in init_ lands
        // on this instance; the previous one is put back afterwards so other components being
        // created are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view yet, which is why onViewChanged checks the looked-up
        // views before attaching listeners.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A superclass may build its own view; fragment_home is inflated only when it returns
        // null, with attachToRoot false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared only after the superclass teardown, so that code can still use the
        // views.
        super.onDestroyView();
        contentView_ = null;
        this.xrecycleview = null;
        this.buffer = null;
        this.noData = null;
        this.remindNoData = null;
        this.bar = null;
        this.mIv_remind = null;
        this.mTv_count = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the superclass has handled the new view, so setUpViews and setViews
        // see a fully created hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is absent from the layout, leaving that field null.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        mIv_remind = ((ImageView) hasViews.internalFindViewById(R.id.iv_remind));
        mTv_count = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        // The msg and qr_code views are not kept in fields; they only receive click handlers.
        View msgView = hasViews.internalFindViewById(R.id.msg);
        View qrCodeView = hasViews.internalFindViewById(R.id.qr_code);
        // The null check keeps a layout without this id from throwing; the click simply has no
        // handler.
        if (mIv_remind != null) {
            mIv_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.getRemind();
                }
            });
        }
        if (msgView != null) {
            msgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.msg();
                }
            });
        }
        if (qrCodeView != null) {
            qrCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment_.this.qrCode();
                }
            });
        }
        // Runs only after every field above is assigned; setUpViews comes before setViews.
        setUpViews();
        setViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment> {

        @Override
        public HomeFragment build() {
            // Building the subclass means callers get the version with view binding and threading;
            // the arguments collected by the builder become the fragment's arguments.
            HomeFragment_ fragment = new HomeFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the superclass call to the main thread, so a background caller can change view
        // visibility without touching views off that thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The non-empty id tags the queued task, so a pending parse can be cancelled by that id
        // through UiThreadExecutor.
        UiThreadExecutor.runTask("parseDelMessages", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseRemindCountMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.parseRemindCountMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseRemindMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.parseRemindMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseDelectRemindMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.parseDelectRemindMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the superclass load on a background thread under this task id; any Throwable is
        // passed to the default uncaught-exception handler, so a failure behaves like a crash
        // instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    HomeFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getRemindCount() {
        // Same background pattern as loadData, under its own task id so it can be cancelled
        // separately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_getRemindCount", 0L, "") {
            @Override
            public void execute() {
                try {
                    HomeFragment_.super.getRemindCount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getRemindData() {
        // Background wrapper for fetching remind data, with the same error routing.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_getRemindData", 0L, "") {
            @Override
            public void execute() {
                try {
                    HomeFragment_.super.getRemindData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void delectRemindCount() {
        // Background wrapper for the delete call; any result it passes to
        // parseDelectRemindMessages is handled on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_delectRemindCount", 0L, "") {
            @Override
            public void execute() {
                try {
                    HomeFragment_.super.delectRemindCount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
