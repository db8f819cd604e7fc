package cn.brilelix.partybuild.ui.pub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.partycircle.activity.MsgActivity_;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
    }

    @Test
    public void partyCircleTabOpensTheMessagesWhenThereAreSome() {
        MainActivity_ main = TestApp.main("zhangwei", "123456");
        TextView circle = main.findViewById(R.id.partyCircleTab);
        TestApp.waitFor(() -> "党员圈(2)".equals(circle.getText().toString()));
        circle.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("MainActivity", intent.getStringExtra("flag"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void partyCircleTabOpensTheCircleWithoutMessages() {
        MainActivity_ main = TestApp.main("lina", "123456");
        TestApp.settle();
        main.findViewById(R.id.partyCircleTab).performClick();
        assertEquals(PartyCircleActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheApp() {
        MainActivity_ main = TestApp.main("zhangwei", "123456");
        AboutActivity_ other = TestApp.start(AboutActivity_.class, null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
