/*
 * Drives `LoginActivity_` through `TestApp.login` against the test server, covering a member, a
 * staff account, a wrong password and an empty password. On success the login screen finishes, and
 * the next `MainActivity_` is taken from its started intent. The tests then check the stored user,
 * the saved token, and which home tab is selected or hidden. On failure they check the toast and
 * that no activity was started.
 */
package cn.brilelix.partybuild.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment;
import cn.brilelix.partybuild.ui.home.fragment.HomeRecFragment;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Prefs_;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
    }

    @Test
    public void partyMemberLogsInToTheHomeTab() {
        LoginActivity_ login = TestApp.login("zhangwei", "123456");
        TestApp.waitFor(login::isFinishing);
        // The logged-in user is read back from local storage, and its person name must match the
        // account.
        assertEquals("张伟", new UserServer().queryUserFromRealm().getPersonName());
        // A non-empty token must have been saved to preferences.
        assertTrue(new Prefs_(login).token().get().length() > 0);
        MainActivity_ main = (MainActivity_) TestApp.next(login);
        // The member lands on the home fragment, with the system home tab hidden.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(HomeRecFragment.TAG) != null);
        assertTrue(main.findViewById(R.id.homeTab).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.sysHomeTab).getVisibility());
    }

    @Test
    public void staffGetsTheSystemTabs() {
        LoginActivity_ login = TestApp.login("admin", "admin123");
        TestApp.waitFor(login::isFinishing);
        MainActivity_ main = (MainActivity_) TestApp.next(login);
        // Staff get the reverse: the system home fragment is shown and the member home tab is
        // hidden.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SysHomeFragment.TAG) != null);
        assertTrue(main.findViewById(R.id.sysHomeTab).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.homeTab).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity_ login = TestApp.login("zhangwei", "wrong");
        TestApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's error message, no screen may have been started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity_ login = TestApp.login("zhangwei", "");
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // An empty password is refused with a toast, and no screen is started.
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
