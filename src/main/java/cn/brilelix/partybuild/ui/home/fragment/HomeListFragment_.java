/*
 * Extends HomeListFragment to supply the xrecycleview layout, bind its view fields and run methods
 * on the correct thread. The lifecycle follows the same order as the home fragment: onCreate
 * registers with this instance's notifier, onViewCreated fires it, and onViewChanged binds four
 * fields before calling setUpViews then setViews. loadData runs on BackgroundExecutor;
 * parseMessages and the view methods are posted to the main thread. As a result, the background
 * load's direct call to parseMessages ends up on the main thread.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeListFragment_ extends HomeListFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ registers, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates xrecycleview only when the superclass supplies no view; attachToRoot is false
        // because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Superclass teardown runs first while the views still exist; the four bound fields are
        // cleared afterwards.
        super.onDestroyView();
        contentView_ = null;
        this.xrecycleview = null;
        this.buffer = null;
        this.noData = null;
        this.remindNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the superclass has handled the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeListFragment_.FragmentBuilder_ builder() {
        return new HomeListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave the matching field null; there are no click handlers in this layout.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        // Both setup steps run after binding, setUpViews first, which builds on the base
        // fragment's setup.
        setUpViews();
        setViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<HomeListFragment_.FragmentBuilder_, HomeListFragment> {

        @Override
        public HomeListFragment build() {
            // Returns the subclass so the fragment gets view binding and threading; builder
            // arguments become its arguments.
            HomeListFragment_ fragment = new HomeListFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Lets background code change view visibility by posting the superclass call to the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeListFragment_.super.showView(v, isShow);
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
                        HomeListFragment_.super.loadError();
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
                HomeListFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The JSON is handled and the shared list rebuilt on the main thread, so the adapter's
        // list is never changed from the loading thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeListFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the request on a background thread under the same id as the @Background annotation,
        // so it can be cancelled by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeListFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    HomeListFragment_.super.loadData();
                } catch (Throwable e) {
                    // Errors go to the default uncaught-exception handler, so they surface like a
                    // crash rather than vanishing.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
