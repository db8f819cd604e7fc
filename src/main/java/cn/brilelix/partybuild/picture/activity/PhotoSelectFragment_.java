/*
 * Subclass that connects PhotoSelectFragment to its layout, arguments, options menu and threads.
 * Before the parent's onCreate it copies the "name", "count", "singleSelect" and "limitCount"
 * arguments into the inherited fields and enables the menu. Once the view exists, onViewChanged
 * looks up the views by id and calls setUpViews. loadData is sent to a background executor under
 * the id the parent cancels in onDestroy. showItems, refreshView, showView and loadError are
 * posted to the main thread. FragmentBuilder_ fills the argument bundle under the same keys that
 * are read back here.
 */
package cn.brilelix.partybuild.picture.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class PhotoSelectFragment_ extends PhotoSelectFragment
        implements HasViews, OnViewChangedListener {

    public static final String NAME_ARG = "name";
    public static final String COUNT_ARG = "count";
    public static final String SINGLE_SELECT_ARG = "singleSelect";
    public static final String LIMIT_COUNT_ARG = "limitCount";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current while init_ runs, so the listener registered
        // there lands in onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, while contentView_ is null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the recycleview layout itself when the parent class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.recycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view and its child views are dropped when the view is destroyed, while the fragment
        // instance itself is kept.
        contentView_ = null;
        recycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once per created view, which binds the fields and runs setUpViews; a
        // recreated view is set up again and starts another load.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoSelectFragment_.FragmentBuilder_ builder() {
        return new PhotoSelectFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recycleview = (RecyclerView) hasViews.internalFindViewById(R.id.recycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        setUpViews();
    }

    /**
     * Only keys present in the bundle overwrite fields, so missing ones keep their defaults: null
     * name, count 0, singleSelect false and limitCount 0 (no limit).
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(NAME_ARG)) {
                name = args_.getString(NAME_ARG);
            }
            if (args_.containsKey(COUNT_ARG)) {
                count = args_.getInt(COUNT_ARG);
            }
            if (args_.containsKey(SINGLE_SELECT_ARG)) {
                singleSelect = args_.getBoolean(SINGLE_SELECT_ARG);
            }
            if (args_.containsKey(LIMIT_COUNT_ARG)) {
                limitCount = args_.getInt(LIMIT_COUNT_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.picture_menu, menu);
        // The item is kept so onCheckCliclListener can retitle it on later taps.
        confirm = menu.findItem(R.id.confirm);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            // confirm() returns false, so the tap is reported as not consumed.
            return confirm();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoSelectFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoSelectFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // refreshView can be reached from the background load when the cursor is null, and posting
        // it keeps the adapter update on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoSelectFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void showItems(final List<PicItem> items) {
        // Posting keeps the clear and refill of mItems on the main thread, where the adapter reads
        // it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoSelectFragment_.super.showItems(items);
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The "PhotoSelectFragment_loadData" id is the one onDestroy cancels; the task runs with
        // no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PhotoSelectFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PhotoSelectFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the load, such as a failing query, is handed to the
                    // default uncaught-exception handler of the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each setter writes the key that injectFragmentArguments_ reads, and build puts that bundle
     * on a new PhotoSelectFragment_, e.g. builder().name("Camera").limitCount(9).build().
     */
    public static class FragmentBuilder_ extends FragmentBuilder<PhotoSelectFragment_.FragmentBuilder_, PhotoSelectFragment> {


        @Override
        public PhotoSelectFragment build() {
            PhotoSelectFragment_ fragment_ = new PhotoSelectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PhotoSelectFragment_.FragmentBuilder_ name(String name) {
            args.putString("name", name);
            return this;
        }

        public PhotoSelectFragment_.FragmentBuilder_ count(int count) {
            args.putInt("count", count);
            return this;
        }

        public PhotoSelectFragment_.FragmentBuilder_ singleSelect(boolean singleSelect) {
            args.putBoolean("singleSelect", singleSelect);
            return this;
        }

        public PhotoSelectFragment_.FragmentBuilder_ limitCount(int limitCount) {
            args.putInt("limitCount", limitCount);
            return this;
        }

    }

}
