/*
 * Extends HomeRecFragment to supply its flag argument, its views and its threading. onCreate
 * injects flag before the parent's onCreate runs, and onCreateView falls back to inflating
 * fragment_home_rec. onViewCreated triggers onViewChanged, which binds the tab layout, pager,
 * buffer, title, toolbar and divider view, then calls setUpViews and through it the parent's
 * loadData. That loadData runs on a background thread, and its call to parseMessages is posted
 * back to the main thread, so the tab adapter is changed only there. The nested builder writes
 * flag under the key that injectFragmentArguments_ reads.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.brilelix.partybuild.R;

import com.google.android.material.tabs.TabLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecFragment_ extends HomeRecFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Target of the registration made during onCreate, and notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecFragment_()
    {
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState)
    {
        // Lands on onViewChangedNotifier_ because onCreate has replaced the current notifier
        // before calling init_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_()
    {
        Bundle args = getArguments();
        if(args != null)
        {
            // Without a "flag" key, a fresh instance keeps flag null, and setUpViews leaves the
            // toolbar visible.
            if(args.containsKey("flag"))
                flag = args.getString("flag");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView and after onDestroyView, so binding at those times
        // yields null fields.
        return contentView_ != null ? (T)contentView_.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent's view is used if non-null, and fragment_home_rec is inflated only as a
        // fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(cn.brilelix.partybuild.R.layout.fragment_home_rec, container, false);
        return contentView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. The notifier swap makes init_ register on this fragment, and calling
        // init_ before super.onCreate gives the parent flag already set. The prior notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears every bound view so none outlive the destroyed view, and the next onViewChanged
        // binds them afresh.
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
        buffer = null;
        title = null;
        toolbar = null;
        segmentation = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.viewPager));
        buffer = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer));
        title = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.title));
        toolbar = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        segmentation = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.segmentation);
        // setUpViews uses title and toolbar, so it must follow the assignments above.
        setUpViews();
    }

    @Override
    protected void showView(final View v, final int type)
    {
        // Posted to the main thread with zero delay, and the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                HomeRecFragment_.super.showView(v, type);
            }

        }
, 0L);
    }

    @Override
    protected void loadError()
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                HomeRecFragment_.super.loadError();
            }

        }
, 0L);
    }

    @Override
    void parseMessages(final String servData)
    {
        // The background loadData calls this directly, and posting it makes the tab changes in
        // parseMessages run on the main thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            public void run()
            {
                HomeRecFragment_.super.parseMessages(servData);
            }

        }
, 0L);
    }

    @Override
    void loadData()
    {
        // The parent's request runs here, off the main thread. Any Throwable goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeRecFragment_loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    HomeRecFragment_.super.loadData();
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public static final String FLAG_ARG = "flag";

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HomeRecFragment>
    {

        public HomeRecFragment build()
        {
            // Returns this subclass typed as HomeRecFragment so the injection and binding above
            // apply.
            HomeRecFragment_ fragment_ = new HomeRecFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ flag(String flag)
        {
            // Uses the same key as FLAG_ARG and injectFragmentArguments_. A non-empty value hides
            // the toolbar in setUpViews.
            args.putString("flag", flag);
            return this;
        }
    }

}
