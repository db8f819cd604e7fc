package cn.brilelix.partybuild;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

/**
 * Test helpers: the server stand-in, the looper and the app's login.
 */
public class TestApp {

    public static PartyServer server() throws Exception {
        return PartyServer.start();
    }

    public static String serverUrl() {
        return System.getProperty("partybuild.host");
    }

    /** Runs the main looper and the background tasks until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the requests under way a second to answer and the screen to show them. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The activity of the intent, created and resumed. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Logs in through the login screen; returns the login screen after its answer. */
    public static LoginActivity_ login(String account, String password) {
        LoginActivity_ login = start(LoginActivity_.class, null);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Logs in and gives the main window once it shows its first tab. */
    public static MainActivity_ main(String account, String password) {
        LoginActivity_ login = login(account, password);
        waitFor(login::isFinishing);
        MainActivity_ main = (MainActivity_) next(login);
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    /** The shown view under root whose text is the given one. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest of its parents that takes taps, once the screen shows it. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text under root, or the nearest of its parents that takes taps. */
    public static void clickText(View root, String text) {
        waitFor(() -> findText(root, text) != null);
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The class of the activity that the given one started next. */
    public static String nextName(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The activity that the given one started next, created and resumed; null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
