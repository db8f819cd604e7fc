/*
 * Subclass of PersonalFragment that carries out the view binding, click wiring and threading that
 * the parent's annotations ask for. onCreate registers it with a private notifier, onCreateView
 * inflates fragment_personal, and onViewCreated fires the notifier. That calls onViewChanged,
 * which looks up every annotated view, attaches the click listeners and finally calls setViews.
 * Overrides of @UiThread methods post the parent body through UiThreadExecutor, and overrides of
 * @Background methods run it on BackgroundExecutor under the ids that onDestroy cancels. Instances
 * come from builder(), whose build() returns this subclass with the builder's arguments.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalFragment_ extends PersonalFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and then
     * internalFindViewById returns null for every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in only while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it; the previous notifier is
        // restored afterwards so later registrations are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view if it returned one; otherwise inflates fragment_personal with
        // attachToRoot false, leaving the fragment manager to add it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_personal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the root and every bound view field after the parent's teardown, so these fields
        // stay null until the next onViewChanged binds them again.
        super.onDestroyView();
        contentView_ = null;
        headPic = null;
        bar = null;
        name = null;
        toPartyInfo = null;
        organName = null;
        integratedIntegral = null;
        mySort = null;
        versionRemind = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's onViewCreated, so views are bound and setViews
        // runs only once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PersonalFragment_.FragmentBuilder_ builder() {
        return new PersonalFragment_.FragmentBuilder_();
    }

    /**
     * Binds each annotated field by id, then attaches a listener to every clickable id the layout
     * contains, skipping ids it lacks. Each listener calls the matching parent handler on this
     * instance.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        headPic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        toPartyInfo = ((TextView) hasViews.internalFindViewById(R.id.toPartyInfo));
        organName = ((TextView) hasViews.internalFindViewById(R.id.organName));
        integratedIntegral = ((TextView) hasViews.internalFindViewById(R.id.integrated_integral));
        mySort = ((TextView) hasViews.internalFindViewById(R.id.my_sort));
        versionRemind = ((View) hasViews.internalFindViewById(R.id.version_remind));
        View view_integrated_integral_container = hasViews.internalFindViewById(R.id.integrated_integral_container);
        View view_my_sort_container = hasViews.internalFindViewById(R.id.my_sort_container);
        View view_organizeInfo = hasViews.internalFindViewById(R.id.organizeInfo);
        View view_favorite = hasViews.internalFindViewById(R.id.favorite);
        View view_footprint = hasViews.internalFindViewById(R.id.footprint);
        View view_password = hasViews.internalFindViewById(R.id.password);
        View view_about = hasViews.internalFindViewById(R.id.about);
        View view_msg = hasViews.internalFindViewById(R.id.msg);
        View view_layoutPersonal = hasViews.internalFindViewById(R.id.layoutPersonal);
        View view_logout = hasViews.internalFindViewById(R.id.logout);
        View view_tv_tool = hasViews.internalFindViewById(R.id.tv_tool);
        if (view_integrated_integral_container != null) {
            view_integrated_integral_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.integratedIntegral();
                }
            });
        }
        if (view_my_sort_container != null) {
            view_my_sort_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.mySort();
                }
            });
        }
        if (view_organizeInfo != null) {
            view_organizeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.organizeInfo();
                }
            });
        }
        if (view_favorite != null) {
            view_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.favorite();
                }
            });
        }
        if (view_footprint != null) {
            view_footprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.footprint();
                }
            });
        }
        if (view_password != null) {
            view_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.password();
                }
            });
        }
        if (view_about != null) {
            view_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.about();
                }
            });
        }
        if (view_msg != null) {
            view_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.msg();
                }
            });
        }
        if (view_layoutPersonal != null) {
            view_layoutPersonal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.layoutPersonal();
                }
            });
        }
        if (view_logout != null) {
            view_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.logout();
                }
            });
        }
        if (view_tv_tool != null) {
            view_tv_tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.toTool();
                }
            });
        }
        // Stands for the @AfterViews hook and must follow the lookups, because setViews pads bar
        // and starts loadData.
        setViews();
    }

    /**
     * Posts the parent's showView to the UI thread with no delay, so the update-check callbacks
     * can call it from any thread.
     */
    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    /**
     * loadError is called from the background loadData task, so the parent body is routed through
     * the UI thread here.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.loadError();
            }
        }, 0L);
    }

    /**
     * Called from loadData's background task; posting with delay 0 returns at once, and the
     * parsing and label updates run later on the UI thread.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    /**
     * Posted to the UI thread like parseMessages, because switchUserToServer calls it from its
     * background task.
     */
    @Override
    protected void handleSwitchUserData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.handleSwitchUserData(servData);
            }
        }, 0L);
    }

    /**
     * Posted to the UI thread because logoff calls it from its background task; the parent's
     * isDestroy check runs when the post executes, not when it is queued.
     */
    @Override
    void handleData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.handleData(servData);
            }
        }, 0L);
    }

    /**
     * Wraps the parent body in a BackgroundExecutor task with the id that onDestroy cancels, no
     * delay and no serial key. Any throwable goes to the default uncaught-exception handler
     * instead of being lost on the worker thread.
     */
    @Override
    void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PersonalFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void switchUserToServer() {
        // Same wrapping as loadData, under the id PersonalFragment_switchUserToServer, which
        // onDestroy also cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_switchUserToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    PersonalFragment_.super.switchUserToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void logoff() {
        // Same wrapping under the id PersonalFragment_logoff; the logout popup's confirm button
        // starts this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_logoff", 0L, "") {
            @Override
            public void execute() {
                try {
                    PersonalFragment_.super.logoff();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() creates a PersonalFragment_ and attaches the builder's argument bundle, so fragments
     * made this way get the bound subclass rather than the bare parent.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<PersonalFragment_.FragmentBuilder_, PersonalFragment> {

        @Override
        public PersonalFragment build() {
            PersonalFragment_ fragment_ = new PersonalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
