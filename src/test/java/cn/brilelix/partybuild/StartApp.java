/*
 * Runs the app under Robolectric with native graphics on a 360×640 dp xhdpi screen. It starts the
 * test server, logs in through the login screen and records that screen. It waits until login
 * finishes, starts the MainActivity_ it launched and waits for a fragment plus one second to
 * settle. It then records the main window. Recording draws the window into a PNG numbered by
 * screens and prints the visible texts in tree order.
 */
package cn.brilelix.partybuild;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

/**
 * The start (README): starts the server stand-in, runs the launcher's login screen, logs in with
 * -Daccount and -Dpassword, and writes each screen it shows to target/screen-N.png with its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + TestApp.server().url());
        // Without -Daccount or -Dpassword, the defaults shown here are used.
        LoginActivity_ login = TestApp.login(System.getProperty("account", "zhangwei"), System.getProperty("password", "123456"));
        show(login);
        // waitFor runs the main looper and background work until login finishes, failing after 10
        // s.
        TestApp.waitFor(login::isFinishing);
        MainActivity_ main = (MainActivity_) TestApp.next(login);
        TestApp.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        // settle gives pending requests one second to answer and draw.
        TestApp.settle();
        show(main);
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, so the window must be laid out
        // first; Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // screens is incremented first, so the first file is screen-1.png and the second is
        // screen-2.png.
        String file = "target/screen-" + (++screens) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " -> " + file + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden tabs print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; the rest append as, for example, " [首页] [动态]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
