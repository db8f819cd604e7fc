/*
 * Drives the mail screens against the test server held in `server`. The `write` helper fills in
 * the compose screen, picks a recipient and a picture, and sends. The tests then read the server's
 * stored mails, along with the sent tab, the inbox and the detail screen. `setUp` runs
 * `TestApp.main` with the sending account before each test, and one test calls it again with
 * another account to view the receiving side. Another test seeds twelve mails straight into the
 * server to check inbox paging. The last checks that a mail without a recipient is refused and
 * nothing is stored.
 */
package cn.brilelix.partybuild.ui.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.ui.email.activity.EmailActivity_;
import cn.brilelix.partybuild.ui.email.activity.EmailAddActivity_;
import cn.brilelix.partybuild.ui.email.activity.EmailDetailActivity_;

@RunWith(RobolectricTestRunner.class)
public class EmailTest {
    /**
     * The tests read and seed its JSON arrays directly, and `asked` is read as the list of request
     * paths the app has made.
     */
    private PartyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.main("zhangwei", "123456");
    }

    /** Writes to 李娜 through the compose screen, with a picture. */
    private void write(String title) throws Exception {
        EmailAddActivity_ add = TestApp.start(EmailAddActivity_.class, null);
        // `rightText` is clicked twice in this helper. While the recipient picker is open, the
        // click confirms the pick. After the picker closes, the same click sends the mail.
        add.findViewById(R.id.recipients).performClick();
        TestApp.clickText(add, "李娜");
        add.findViewById(R.id.rightText).performClick();
        TestApp.waitFor(() -> "李娜".equals(((TextView) add.findViewById(R.id.recipients)).getText().toString()));
        // The picker panel must be hidden again, so that the later `rightText` click acts as send
        // rather than confirm.
        assertEquals(View.GONE, add.findViewById(R.id.container).getVisibility());
        ((EditText) add.findViewById(R.id.title)).setText(title);
        ((EditText) add.findViewById(R.id.content)).setText("请按时参加支部学习。");
        add.findViewById(R.id.addPic).performClick();
        // Choosing the first entry of the picture dialog makes the screen start an activity for a
        // result, and that started intent is answered below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The file content is arbitrary. Only the file's name and path go into the `PicItem`.
        File picture = File.createTempFile("mail", ".jpg");
        Files.write(picture.toPath(), new byte[]{9, 9});
        ArrayList<PicItem> chosen = new ArrayList<>();
        chosen.add(new PicItem(picture.getName(), picture.getPath()));
        // Answers the picture request with `RESULT_OK` and a one-item list under `mSelItems`.
        // Later, the server's stored mail must show exactly one picture.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mSelItems", chosen));
        add.findViewById(R.id.rightText).performClick();
        // `write` returns only once the screen is finishing, and callers read the server's mails
        // right after.
        TestApp.waitFor(add::isFinishing);
    }

    @Test
    public void mailReachesTheReceiversInboxAndTheSendersOutbox() throws Exception {
        write("学习通知");
        // The first stored mail is the one just sent. Its `to` array must start with id 2002, and
        // its `pictures` array must hold the single attached file.
        JsonObject mail = server.array("mails").get(0).getAsJsonObject();
        assertEquals(2002, mail.getAsJsonArray("to").get(0).getAsInt());
        assertEquals(1, mail.getAsJsonArray("pictures").size());

        EmailActivity_ outbox = TestApp.start(EmailActivity_.class, null);
        ((TabLayout) outbox.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestApp.waitFor(() -> TestApp.findText(outbox.getWindow().getDecorView(), "收件人：李娜") != null);

        // Same call as `setUp` but with the receiving account, so the `EmailActivity_` started
        // next shows the other side of the mail.
        TestApp.main("lina", "123456");
        EmailActivity_ inbox = TestApp.start(EmailActivity_.class, null);
        TabLayout tabs = inbox.findViewById(R.id.tabLayout);
        // The first tab's title carries a count in parentheses, which is 1 here for the one mail
        // sent.
        TestApp.waitFor(() -> "收件箱 (1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        TestApp.clickText(inbox, "学习通知");
        // Under Robolectric a click only records the started intent, so the detail screen is run
        // by starting it explicitly with that intent.
        EmailDetailActivity_ detail = TestApp.start(EmailDetailActivity_.class, shadowOf(inbox).getNextStartedActivity());
        TestApp.waitFor(() -> "请按时参加支部学习。".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()));
        assertEquals("发件人：张伟", ((TextView) detail.findViewById(R.id.sender)).getText().toString());
    }

    @Test
    public void idleMailBoxKeepsItsSecondPageAndAsksNoMore() {
        // Creates mails with ids 901 to 912, all from 2002 to 2001. That is enough for a first
        // page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            server.array("mails").add(new Gson().fromJson("{\"id\":" + (900 + i) + ",\"from\":2002,\"to\":[2001],\"copy\":[],\"title\":\"通知"
                    + i + "\",\"content\":\"\",\"pictures\":[],\"createDate\":\"2026-12-17 09:00\",\"readBy\":[]}", JsonObject.class));
        }
        EmailActivity_ box = TestApp.start(EmailActivity_.class, null);
        XRecyclerView inbox = box.findViewById(R.id.xrecycleview);
        // The first load must stop at ten items.
        TestApp.waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getItemCount() == 10);
        // Loading more adds the remaining two, giving 12.
        inbox.loadMore();
        TestApp.waitFor(() -> inbox.getAdapter().getItemCount() == 12);
        // Counts the requests made once things have settled, then settles again. No path starting
        // with `mobile/email` may be asked in between, and the list must still hold all 12 items.
        TestApp.settle();
        int asked = server.asked.size();
        TestApp.settle();
        assertFalse(server.asked.subList(asked, server.asked.size()).stream().anyMatch(path -> path.startsWith("mobile/email")));
        assertEquals(12, inbox.getAdapter().getItemCount());
        // The tab shows the total of 12, not the size of one page.
        assertEquals("收件箱 (12)", String.valueOf(((TabLayout) box.findViewById(R.id.tabLayout)).getTabAt(0).getText()));
    }

    @Test
    public void mailWithoutRecipientIsRefused() {
        // Only the content is filled in. Sending must raise the missing-recipient toast and leave
        // the server's mails array empty.
        EmailAddActivity_ add = TestApp.start(EmailAddActivity_.class, null);
        ((EditText) add.findViewById(R.id.content)).setText("内容");
        add.findViewById(R.id.rightText).performClick();
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写发送人！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.array("mails").size());
    }
}
