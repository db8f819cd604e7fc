/*
 * Tests the main window's bottom tabs and its lifecycle against the test server. The party-circle
 * tab shows the unread circle-message count in its label. It opens the messages screen when that
 * count is above zero and the circle screen otherwise. The count is asked for again on later tab
 * taps, even after one request fails. Other tests recreate the window to check that its tab
 * fragments are reused, and that back finishes every open screen.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.ui.home.fragment.HomeFragment;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.ui.partycircle.activity.MsgActivity_;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Held so that a test can add circle messages while the app runs.
     */
    private PartyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
    }

    @Test
    public void partyCircleTabOpensTheMessagesWhenThereAreSome() {
        MainActivity_ main = TestApp.main("zhangwei", "123456");
        TextView circle = main.findViewById(R.id.partyCircleTab);
        // Two unread messages on the server give the label 党员圈(2).
        TestApp.waitFor(() -> "党员圈(2)".equals(circle.getText().toString()));
        circle.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("MainActivity", intent.getStringExtra("flag"));
        // Opening messages from this tab also finishes the main window, and the "MainActivity"
        // flag travels with the intent.
        assertTrue(main.isFinishing());
    }

    @Test
    public void partyCircleTabOpensTheCircleWithoutMessages() {
        MainActivity_ main = TestApp.main("lina", "123456");
        // settle lets the pending requests finish, so the click sees this account's empty count.
        TestApp.settle();
        main.findViewById(R.id.partyCircleTab).performClick();
        assertEquals(PartyCircleActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuCountIsAskedAgainAfterAFailedAnswer() {
        MainActivity_ main = TestApp.main("zhangwei", "123456");
        TextView circle = main.findViewById(R.id.partyCircleTab);
        TestApp.waitFor(() -> "党员圈(2)".equals(circle.getText().toString()));
        Prefs_ prefs = new Prefs_(main);
        String token = prefs.token().get();
        // The bad token makes the count request on the next tab tap fail. The real token is put
        // back before the following tap.
        prefs.token().put("expired");
        main.findViewById(R.id.toolTab).performClick();
        TestApp.settle();
        prefs.token().put(token);
        // deepCopy appends an independent copy of the first message, raising the count from 2 to
        // 3, which only a fresh request can show.
        server.array("circleMessages").add(server.array("circleMessages").get(0).deepCopy());
        main.findViewById(R.id.homeTab).performClick();
        TestApp.waitFor(() -> "党员圈(3)".equals(circle.getText().toString()));
    }

    @Test
    public void restoredMainWindowKeepsTheFragmentsOfItsTabs() {
        TestApp.main("zhangwei", "123456");
        // The window under test is built by a controller, separate from the one TestApp.main
        // returns, so that it can be recreated.
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        controller.recreate();
        MainActivity_ main = controller.get();
        main.findViewById(R.id.toolTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home fragment is read after the restore. Switching tabs away and back must return
        // the same instance, not add a new one.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        main.findViewById(R.id.homeTab).performClick();
        main.findViewById(R.id.toolTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG));
    }

    @Test
    public void backLeavesTheApp() {
        MainActivity_ main = TestApp.main("zhangwei", "123456");
        // A second screen is open over main, and back on main must finish both.
        AboutActivity_ other = TestApp.start(AboutActivity_.class, null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
