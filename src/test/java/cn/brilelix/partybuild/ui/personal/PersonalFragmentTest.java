/*
 * Exercises the personal tab of the main window: the profile and score it shows, the screens its
 * menu entries open, logout, and editing the phone number. setUp calls TestApp.main, taps the
 * personal tab and waits until my_sort reads 2, so every test starts after the page has loaded its
 * data. Screen launches are checked by class name through TestApp.nextName, and the stored user
 * through UserServer's Realm query.
 */
package cn.brilelix.partybuild.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;
import cn.brilelix.partybuild.ui.personal.activity.OrganizationInfoActivity_;
import cn.brilelix.partybuild.ui.personal.activity.UserInfoActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.sort.fragment.SortFragment;
import cn.brilelix.partybuild.ui.tool.activity.ToolActivity_;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        main = TestApp.main("zhangwei", "123456");
        main.findViewById(R.id.personalTab).performClick();
        // my_sort can be missing until the tab's content is in place, so the null check comes
        // before its text is read.
        TestApp.waitFor(() -> main.findViewById(R.id.my_sort) != null && "2".equals(((TextView) main.findViewById(R.id.my_sort)).getText().toString()));
    }

    @Test
    public void personalPageShowsTheUserScoreAndRank() {
        assertEquals("张伟", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("海晏县第一党支部", ((TextView) main.findViewById(R.id.organName)).getText().toString());
        assertEquals("86", ((TextView) main.findViewById(R.id.integrated_integral)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.version_remind).getVisibility());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        TestApp.clickText(main, "组织信息");
        // Each nextName call comes right after its click, so each assertion checks the screen that
        // click started.
        assertEquals(OrganizationInfoActivity_.class.getName(), TestApp.nextName(main));
        TestApp.clickText(main, "关于我们");
        assertEquals(AboutActivity_.class.getName(), TestApp.nextName(main));
        TestApp.clickText(main, "工具");
        assertEquals(ToolActivity_.class.getName(), TestApp.nextName(main));
        main.findViewById(R.id.layoutPersonal).performClick();
        assertEquals(UserInfoActivity_.class.getName(), TestApp.nextName(main));
        // The rank entry starts no screen. Instead it switches the main window to the sort tab,
        // whose fragment is found by its tag.
        main.findViewById(R.id.my_sort_container).performClick();
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SortFragment.TAG) != null);
        assertTrue(main.findViewById(R.id.sortTab).isSelected());
    }

    @Test
    public void logoutEndsTheTokenAndReturnsToLogin() throws Exception {
        TestApp.clickText(main, "退出登录");
        // Logout first shows a popup window, and only its logout button carries the action
        // through.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.logout).performClick();
        TestApp.waitFor(main::isFinishing);
        assertEquals(LoginActivity_.class.getName(), TestApp.nextName(main));
        // After logout no user is left in Realm, and a personal-data request made afterwards
        // answers status 0.
        assertNull(new UserServer().queryUserFromRealm());
        String answer = NetHelper.getNoField(Constants.getPersonalData, new RetrofitUtil(main).setRetrofit());
        assertEquals(0, new JSONObject(answer).optInt("status"));
    }

    @Test
    public void changedPhoneIsKeptAndSurvivesANewLogin() {
        UserInfoActivity_ info = TestApp.start(UserInfoActivity_.class, null);
        EditText phone = info.findViewById(R.id.phone);
        assertEquals("13800000001", phone.getText().toString());
        phone.setText("13912345678");
        // rightText saves the profile, and the new number is in Realm by the time the screen
        // finishes.
        info.findViewById(R.id.rightText).performClick();
        TestApp.waitFor(info::isFinishing);
        assertEquals("13912345678", new UserServer().queryUserFromRealm().getPhone());
        // Logging in again must not bring the old number back, which checks that the change
        // reached the server and not only Realm.
        LoginActivity_ login = TestApp.login("zhangwei", "123456");
        TestApp.waitFor(login::isFinishing);
        assertEquals("13912345678", new UserServer().queryUserFromRealm().getPhone());
    }
}
