/*
 * Extends HomeMoreFragment to supply its argument, its views and its threading. onCreate reads the
 * "url" argument into the url field. onCreateView falls back to inflating the xrecycleview layout,
 * and onViewCreated triggers onViewChanged, which binds the list, buffer and empty-state views
 * before calling setUpViews. loadData runs the parent's loading on a background thread, while
 * showView, loadError, refreshView and parseMessages are posted to the main thread so the parent's
 * view work runs there. The nested builder stores the url under the same key that
 * injectFragmentArguments_ reads.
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

public final class HomeMoreFragment_ extends HomeMoreFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Receives the listener registered during onCreate and is notified from onViewCreated, which
     * starts view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeMoreFragment_()
    {
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState)
    {
        // The registration lands on onViewChangedNotifier_ because onCreate has made it the
        // current notifier just before calling init_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_()
    {
        Bundle args = getArguments();
        // Without arguments, or without a "url" key, the url field is left unchanged.
        if(args != null)
        {
            if(args.containsKey("url"))
                url = args.getString("url");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView and after onDestroyView. The cast is unchecked, so a
        // type mismatch only surfaces where the caller uses the result.
        return contentView_ != null ? (T)contentView_.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A non-null view from the parent takes precedence. The xrecycleview layout is inflated
        // only when the parent returns null, and it is not attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(cn.brilelix.partybuild.R.layout.xrecycleview, container, false);
        return contentView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping in this fragment's notifier makes the registration in init_ land on it. Running
        // init_ before super.onCreate means url is already set when the parent's onCreate runs.
        // The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent has handled the new view, so binding finds
        // contentView_ already set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Once the references are dropped, any later internalFindViewById returns null instead of
        // a detached view.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData));
        remindNoData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root);
        // Runs only after all four views are assigned, since setUpViews may use them. An id absent
        // from the layout leaves its field null.
        setUpViews();
    }

    @Override
    protected void showView(final View v, final int type)
    {
        // Posts the parent's showView to the main thread with no delay, and the caller returns
        // before it runs.
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                HomeMoreFragment_.super.showView(v, type);
            }

        }
, 0L);
    }

    @Override
    protected void loadError()
    {
        // The parent's loadError is reached only after two successive main-thread posts.
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                UiThreadExecutor.runTask("", new Runnable()
                {
                    public void run()
                    {
                        HomeMoreFragment_.super.loadError();
                    }

                }
, 0L);
            }

        }
, 0L);
    }

    @Override
    protected void refreshView()
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                HomeMoreFragment_.super.refreshView();
            }

        }
, 0L);
    }

    @Override
    void parseMessages(final String servData)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                HomeMoreFragment_.super.parseMessages(servData);
            }

        }
, 0L);
    }

    @Override
    protected void loadData()
    {
        // Runs the parent's loadData on a background thread under this task id. Any Throwable is
        // forwarded to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeMoreFragment_loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    HomeMoreFragment_.super.loadData();
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public static final String URL_ARG = "url";

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HomeMoreFragment>
    {

        public HomeMoreFragment build()
        {
            // Builds this subclass so that argument injection and view binding apply, returning it
            // typed as HomeMoreFragment.
            HomeMoreFragment_ fragment_ = new HomeMoreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ url(String url)
        {
            // Uses the key that injectFragmentArguments_ reads, matching URL_ARG.
            args.putString("url", url);
            return this;
        }
    }

}
