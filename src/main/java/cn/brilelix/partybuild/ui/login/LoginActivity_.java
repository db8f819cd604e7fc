/*
 * Makes LoginActivity launchable. onCreate sets myPrefs and registers for view changes under a
 * temporarily swapped notifier, then sets activity_login. That fires onViewChanged, which binds
 * the account and password fields and routes taps on the login view to login(). loginToServer is
 * redirected to a background task and parseLogin to the main thread. The network call therefore
 * stays off the UI thread, and the reply is applied where views may be touched.
 */
package cn.brilelix.partybuild.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; the old
        // notifier is restored before setContentView fires the new one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        account = (EditText) hasViews.internalFindViewById(R.id.account);
        password = (EditText) hasViews.internalFindViewById(R.id.password);
        // The click listener is attached only when the layout has a login view; without one,
        // nothing here calls login().
        View view_login = hasViews.internalFindViewById(R.id.login);
        if (view_login != null) {
            view_login.setOnClickListener(view -> LoginActivity_.this.login());
        }
    }

    @Override
    void parseLogin(final String result) {
        // Posts the real parseLogin to the main thread with zero delay, so the background task
        // that calls it returns at once.
        UiThreadExecutor.runTask("", () -> LoginActivity_.super.parseLogin(result), 0L);
    }

    @Override
    void loginToServer(final String accountText, final String passwordText) {
        // Queued under the same id as the @Background annotation on loginToServer. A Throwable
        // from the real call is handed to the default uncaught-exception handler instead of ending
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoginActivity_loginToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginToServer(accountText, passwordText);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
