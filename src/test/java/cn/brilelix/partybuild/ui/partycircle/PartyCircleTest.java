/*
 * Drives the party-circle screens under Robolectric against the server object returned by
 * TestApp.server(). Each test checks its effect by reading one of the server's JSON arrays:
 * "posts", "attentions" or "circleMessages". setUp fetches the server and calls TestApp.main with
 * the same account arguments before every test. Screens are started with TestApp.start, and
 * screens launched by a click are either taken with TestApp.next or checked through the Intent
 * Robolectric recorded. Results that arrive asynchronously are awaited with TestApp.waitFor, which
 * polls a condition, rather than asserted at once.
 */
package cn.brilelix.partybuild.ui.partycircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.ui.partycircle.activity.AttentionFansActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.MsgActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.OtherDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.PublishDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.VideoActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.WhoCanSeeActivity_;

@RunWith(RobolectricTestRunner.class)
public class PartyCircleTest {
    /**
     * Kept from setUp so that each test can inspect the records the app sent to the server after a
     * UI action.
     */
    private PartyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.main("zhangwei", "123456");
    }

    /** The fans list, opened from the circle's 我的粉丝. */
    private AttentionFansActivity_ fans() {
        PartyCircleActivity_ circle = TestApp.start(PartyCircleActivity_.class, null);
        TestApp.clickText(circle, "我的粉丝");
        // The cast holds only if tapping the label started the fans screen; any other next screen
        // makes it throw ClassCastException.
        return (AttentionFansActivity_) TestApp.next(circle);
    }

    @Test
    public void postWithATagAndAVisibilityShowsInTheCircle() throws Exception {
        PublishDynamicActivity_ publish = TestApp.start(PublishDynamicActivity_.class, null);
        // A real file on disk, so the picture path handed back to the publish screen points at
        // something that exists.
        File picture = File.createTempFile("circle", ".jpg");
        Files.write(picture.toPath(), new byte[]{5, 5});
        ArrayList<PicItem> chosen = new ArrayList<>();
        chosen.add(new PicItem(picture.getName(), picture.getPath()));
        RecyclerView grid = publish.findViewById(R.id.photo_recy);
        // Before any picture is chosen, the grid holds one cell. Clicking it shows an alert dialog
        // whose first item starts the picker for a result.
        TestApp.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Answers the picker directly: the intent it was started with gets RESULT_OK and the
        // chosen list under "mSelItems", which later makes the stored post carry one picture.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mSelItems", chosen));
        TestApp.clickText(publish, "学习强国");
        publish.findViewById(R.id.visible).performClick();
        // Who-can-see is started for a result. The test runs that screen itself with the same
        // intent, then hands its result code and intent back to the publish screen.
        Intent whoIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        WhoCanSeeActivity_ who = TestApp.start(WhoCanSeeActivity_.class, whoIntent);
        // Tapping part_ly and then confirming with rightText is what leads to visibleType 2 on the
        // stored post.
        who.findViewById(R.id.part_ly).performClick();
        who.findViewById(R.id.rightText).performClick();
        shadowOf(publish).receiveResult(whoIntent, shadowOf(who).getResultCode(), shadowOf(who).getResultIntent());
        ((EditText) publish.findViewById(R.id.content)).setText("支部学习心得");
        publish.findViewById(R.id.rightText).performClick();
        TestApp.waitFor(publish::isFinishing);
        // Reading index 2 expects the server to hold two posts already, with the new one after
        // them.
        JsonObject post = server.array("posts").get(2).getAsJsonObject();
        assertEquals("学习强国", post.get("labels").getAsString());
        assertEquals(2, post.get("visibleType").getAsInt());
        assertEquals(1, post.getAsJsonArray("pictures").size());
        PartyCircleActivity_ circle = TestApp.start(PartyCircleActivity_.class, null);
        // A fresh circle screen shows that the post comes back in the list the server serves, not
        // only in the stored record.
        TestApp.waitFor(() -> TestApp.findText(circle.getWindow().getDecorView(), "支部学习心得") != null);
    }

    @Test
    public void videoOfAPostOpensItsPlayer() {
        PartyCircleActivity_ circle = TestApp.start(PartyCircleActivity_.class, null);
        TestApp.waitFor(() -> TestApp.findText(circle.getWindow().getDecorView(), "冬季送温暖，走访慰问老党员。") != null);
        RecyclerView pictures = (RecyclerView) TestApp.findText(circle.getWindow().getDecorView(), "冬季送温暖，走访慰问老党员。")
                .getRootView().findViewById(R.id.pictures);
        // The post's media list must hold one item. Clicking it must start VideoActivity_ with the
        // server-relative path in the "Path" extra.
        TestApp.waitFor(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent video = shadowOf(circle).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals("upload/visit.mp4", video.getStringExtra("Path"));
    }

    @Test
    public void followingAndUnfollowingAFan() {
        AttentionFansActivity_ fans = fans();
        TestApp.clickText(fans, "加关注");
        // Following adds one record to the three the server starts with, giving 4. Clicking the
        // mutual-follow label then removes one, bringing the count back to 3.
        TestApp.waitFor(() -> server.array("attentions").size() == 4);
        // Waiting for the follow label to vanish makes sure the row redrew before its
        // mutual-follow label is clicked.
        TestApp.waitFor(() -> TestApp.findText(fans.getWindow().getDecorView(), "加关注") == null);
        TestApp.clickText(fans, "互相关注");
        TestApp.waitFor(() -> server.array("attentions").size() == 3);
    }

    @Test
    public void fanRowOpensThatMembersPosts() {
        AttentionFansActivity_ fans = fans();
        TestApp.waitFor(() -> TestApp.findText(fans.getWindow().getDecorView(), "王军") != null);
        RecyclerView list = fans.findViewById(R.id.xrecycleview);
        // Clicking the avatar in the second child row opens that member's posts screen, whose
        // title shows the member name and whose list holds one post.
        list.getChildAt(1).findViewById(R.id.head_icon).performClick();
        Intent other = shadowOf(fans).getNextStartedActivity();
        assertEquals(OtherDynamicActivity_.class.getName(), other.getComponent().getClassName());
        OtherDynamicActivity_ posts = TestApp.start(OtherDynamicActivity_.class, other);
        assertEquals("王军", ((TextView) posts.findViewById(R.id.barTitle)).getText().toString());
        TestApp.waitFor(() -> TestApp.findText(posts.getWindow().getDecorView(), "冬季送温暖，走访慰问老党员。") != null);
        assertEquals(1, ((RecyclerView) posts.findViewById(R.id.xrecycleview)).getAdapter().getItemCount());
    }

    @Test
    public void messagesAreReadThenCleared() throws Exception {
        // The "flag" extra carries the same value the main window's party-circle tab sends when it
        // opens this screen.
        MsgActivity_ messages = TestApp.start(MsgActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MsgActivity_.class).putExtra("flag", "MainActivity"));
        TestApp.waitFor(() -> TestApp.findText(messages.getWindow().getDecorView(), "写得很好") != null);
        // rightText clears the messages: they vanish from the screen, the server's array empties
        // and the menu-count request then answers data "false".
        messages.findViewById(R.id.rightText).performClick();
        TestApp.waitFor(() -> TestApp.findText(messages.getWindow().getDecorView(), "写得很好") == null);
        assertEquals(0, server.array("circleMessages").size());
        // Asks the server directly with a Retrofit client built on this activity, so the check
        // does not rely on any badge in the UI.
        String count = NetHelper.getNoField(Constants.getMenuCount, new RetrofitUtil(messages).setRetrofit());
        assertEquals("false", new JSONObject(count).getString("data"));
    }
}
