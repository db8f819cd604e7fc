/*
 * Wraps UserInfoPhoneFragment so its arguments, view and threads are set up around the lifecycle.
 * onCreate copies the phone, occupation and image arguments into fields before the base onCreate.
 * onCreateView inflates the layout if the base returns none, and onViewCreated then binds the
 * phone field and calls setViews. handleData is run on the main thread, and subData runs on a
 * background executor.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import cn.brilelix.partybuild.R;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be created: it injects the arguments, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class UserInfoPhoneFragment_ extends UserInfoPhoneFragment implements HasViews, OnViewChangedListener {

    public static final String _OCCUPATION_ARG = "_occupation";
    public static final String _PHOTOURI_ARG = "_photoUri";
    public static final String _PHONE_ARG = "_phone";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration on the next line go to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Only the keys that are present are copied, so a missing argument leaves its field unchanged,
     * null on a new fragment. A null Bundle changes nothing.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ == null) {
            return;
        }
        if (args_.containsKey(_OCCUPATION_ARG)) {
            _occupation = args_.getString(_OCCUPATION_ARG);
        }
        if (args_.containsKey(_PHOTOURI_ARG)) {
            _photoUri = args_.getString(_PHOTOURI_ARG);
        }
        if (args_.containsKey(_PHONE_ARG)) {
            _phone = args_.getString(_PHONE_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_userinfo_phone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view be released while the fragment lives on;
        // internalFindViewById then returns null.
        contentView_ = null;
        phone = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phone = (EditText) hasViews.internalFindViewById(R.id.phone);
        setViews();
    }

    @Override
    void handleData(final String servData) {
        // With an empty id and zero delay, the base handleData is run on the main thread without
        // waiting.
        UiThreadExecutor.runTask("", () -> UserInfoPhoneFragment_.super.handleData(servData), 0L);
    }

    @Override
    void subData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoPhoneFragment_subData", 0L, "") {
            @Override
            public void execute() {
                try {
                    UserInfoPhoneFragment_.super.subData();
                } catch (Throwable e) {
                    // An exception from the background task is passed to the thread's default
                    // handler rather than left inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
