/*
 * Generated subclass that must be the instance created; it completes the fragment's lifecycle
 * hooks. During onCreate it registers itself with its own view notifier, so once the view exists
 * it finds the layout's views, assigns them to the base fields and calls setUpViews. It also runs
 * loadData on a background executor and parseMessages on the main thread by wrapping the base
 * methods. When the view is destroyed it clears the view references.
 */
package cn.brilelix.partybuild.ui.addressbook.fragment;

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
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be created: it injects the arguments, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class ToolContactFragment_ extends ToolContactFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is made current only while onCreate runs, so the registration
        // below goes to it; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ == null) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base class gives no view, the annotated layout is inflated, so a view always
        // comes back.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires onViewChanged only after the view exists, so the lookups below can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // The views are dropped, so a fragment on the back stack does not hold on to its old view
        // tree.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView there is no view to search, so every
            // lookup gives null.
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews runs only after all four fields are assigned, so it can use them.
        setUpViews();
    }

    @Override
    void parseMessages(final String result) {
        // Posts the parse to the main thread with no delay, so the background load may call it
        // directly.
        UiThreadExecutor.runTask("", () -> ToolContactFragment_.super.parseMessages(result), 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the @Background id on the base method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ToolContactFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    ToolContactFragment_.super.loadData();
                } catch (Throwable e) {
                    // A failure in the background task goes to the default handler instead of
                    // dying silently on the executor's thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
