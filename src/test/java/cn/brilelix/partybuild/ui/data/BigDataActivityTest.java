/*
 * Checks the statistics screen, opened by a second seeded member as pusher, against figures the
 * test server seeds. setUp waits until the total reads 12, so every test starts with data shown.
 * text reads a TextView, and dialog waits for the latest alert to show and returns its view tree.
 * Tests cover the seeded counts and charts, the pie helper with fractional or no shares, and a
 * committee filter. They also cover reminders for overdue organisations and paging through an
 * organisation list.
 */
package cn.brilelix.partybuild.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.server.PartyServer;

@RunWith(RobolectricTestRunner.class)
public class BigDataActivityTest {
    private PartyServer server;
    private BigDataActivity_ bigData;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.main("wangjun", "654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigDataActivity_.class).putExtra("OperatorType", "pusher");
        bigData = TestApp.start(BigDataActivity_.class, intent);
        // Waiting on the total makes each test begin after the first answer is shown.
        TestApp.waitFor(() -> "12".equals(text(R.id.tv_total)));
    }

    private String text(int id) {
        return ((TextView) bigData.findViewById(id)).getText().toString();
    }

    private View dialog() {
        // A missing dialog and one that is not yet showing both keep the wait going.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    @Test
    public void figuresAreTheSeededOnes() {
        assertEquals("4", text(R.id.tv_count_yzk));
        assertEquals("4", text(R.id.tv_count_waq));
        assertEquals("5", text(R.id.tv_woman));
        assertEquals("1", text(R.id.tv_add));
        assertTrue(text(R.id.tv_branchInfo).startsWith("辖区党组织总数6个"));
        // The sex pie holds two slices.
        assertEquals(2, ((com.github.mikephil.charting.charts.PieChart) bigData.findViewById(R.id.pc_sex)).getData().getDataSet().getEntries().size());
        // The minority pie's centre shows the same figure as the minority text, followed by a
        // percent sign.
        assertEquals(text(R.id.tv_minority) + "%", ((com.github.mikephil.charting.charts.PieChart) bigData.findViewById(R.id.pc_minority)).getCenterText().toString());
        assertEquals(7, ((com.github.mikephil.charting.charts.BarChart) bigData.findViewById(R.id.bc_rdsj)).getBarData().getDataSets().get(0).getEntries().size());
        com.github.mikephil.charting.charts.PieChart orgLife = bigData.findViewById(R.id.pc_zzsh);
        // The organ life pie is awaited because it fills separately. It has four slices, and
        // tapping rl_dzk narrows it to three.
        TestApp.waitFor(() -> orgLife.getData() != null && orgLife.getData().getDataSet().getEntries().size() == 4);
        bigData.findViewById(R.id.rl_dzk).performClick();
        TestApp.waitFor(() -> orgLife.getData().getDataSet().getEntries().size() == 3);
    }

    @Test
    public void nationChartTakesFractionalOrNoSharesAndTheOrganListAnAnswerWithoutRows() {
        com.github.mikephil.charting.charts.PieChart nation = bigData.findViewById(R.id.pc_minority);
        Type rows = new TypeToken<List<PieDataMem>>() {
        }.getType();
        // A share of 12.5 shows as 12%, so the fraction is not rounded up.
        ChartUtil.showPieChart3(nation, new Gson().fromJson("[{\"name\":\"汉族\",\"percent\":\"87.5\"},{\"name\":\"其他少数民族\",\"percent\":\"12.5\"}]", rows));
        assertEquals("12%", nation.getCenterText().toString());
        // An empty list gives 0% in the centre.
        ChartUtil.showPieChart3(nation, new ArrayList<>());
        assertEquals("0%", nation.getCenterText().toString());
        OrganActivity_ organs = TestApp.start(OrganActivity_.class, new Intent().putExtra("Title", "海晏县第二党支部").putExtra("ParentLinkIds", "1").putExtra("Type", 0));
        // An answer of status 1 with no data leaves the list with no rows.
        organs.parseMessages("{\"status\":1}");
        TestApp.settle();
        assertEquals(0, ((XRecyclerView) organs.findViewById(R.id.xrecycleview)).getAdapter().getItemCount());
    }

    @Test
    public void committeeFilterReloadsItsFigures() {
        // The branch label stays hidden until a committee is chosen.
        assertEquals(View.GONE, bigData.findViewById(R.id.tv_branch).getVisibility());
        bigData.findViewById(R.id.iv_party).performClick();
        // Choosing a committee reloads its figures, with a total of 4 and tv_count_yzk at 1, and
        // shows the committee's name.
        TestApp.clickText(dialog(), "3、西海镇党委");
        TestApp.waitFor(() -> "4".equals(text(R.id.tv_total)));
        assertEquals("西海镇党委", text(R.id.tv_branch));
        assertEquals("1", text(R.id.tv_count_yzk));
    }

    @Test
    public void reminderToAnOverdueOrganisationReachesItsMembers() {
        // Reminders are counted from the size before the tap, so the check does not depend on what
        // the array already held.
        int before = server.array("reminds").size();
        bigData.findViewById(R.id.tv_tx_zzsh).performClick();
        View dialog = dialog();
        TestApp.waitFor(() -> TestApp.findText(dialog, "海晏县第二党支部:") != null);
        // The checkbox is in the same row as the organisation's label, so it is looked up from the
        // label's parent.
        View row = (View) TestApp.findText(dialog, "海晏县第一党支部:").getParent();
        row.findViewById(R.id.cb_remind).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Ticking one organisation appends four reminders after the earlier entries.
        TestApp.waitFor(() -> server.array("reminds").size() == before + 4);
        // The first new entry holds the member to remind, the sender's user name, the
        // organisation, a count of 1 and the ORGAN_LIFE type.
        JsonObject sent = server.array("reminds").get(before).getAsJsonObject();
        assertEquals(2001, sent.get("toPartyMemberId").getAsInt());
        assertEquals("王军", sent.get("userName").getAsString());
        assertEquals("海晏县第一党支部", sent.get("name").getAsString());
        assertEquals(1, sent.get("count").getAsInt());
        assertEquals("ORGAN_LIFE", sent.get("type").getAsString());
    }

    @Test
    public void overdueOrganisationOpensItsListAndDetail() {
        bigData.findViewById(R.id.tv_tx_zzsh).performClick();
        TestApp.clickText(dialog(), "海晏县第二党支部:");
        Intent list = shadowOf(bigData).getNextStartedActivity();
        // The warning row opens the organisation list with Type 0.
        assertEquals(0, list.getIntExtra("Type", -1));
        OrganActivity_ organs = TestApp.start(OrganActivity_.class, list);
        TestApp.clickText(organs, "详细");
        OrganDetailActivity_ detail = TestApp.start(OrganDetailActivity_.class, shadowOf(organs).getNextStartedActivity());
        // Once loaded, the detail's first figure reads 1.
        TestApp.waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_num1)).getText().toString()));
        assertEquals("海晏县第二党支部", ((TextView) detail.findViewById(R.id.barTitle)).getText().toString());
    }

    @Test
    public void organisationListOfAWarningRowPagesToTheEnd() {
        for (int id = 101; id <= 110; id++) {
            // Adds ten branches with ids 101 to 110, each with an organ life row of kind dk and
            // status 2. Their parentLinkIds place them below organisation 2.
            server.array("organs").add(new Gson().fromJson("{\"id\":" + id + ",\"name\":\"支部" + id + "\",\"code\":\"DZZLB_JCZZ_ZB\",\"parentLinkIds\":\"1,2," + id + "\"}", JsonObject.class));
            server.array("organLife").add(new Gson().fromJson("{\"organId\":" + id + ",\"kind\":\"dk\",\"status\":2}", JsonObject.class));
        }
        bigData.findViewById(R.id.tv_tx_zzsh).performClick();
        TestApp.clickText(dialog(), "海晏县机关第一党总支:");
        OrganActivity_ organs = TestApp.start(OrganActivity_.class, shadowOf(bigData).getNextStartedActivity());
        XRecyclerView list = organs.findViewById(R.id.xrecycleview);
        // The first page shows ten rows, and loadMore brings in the remaining two, twelve in all.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.loadMore();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
