/*
 * Drives the activity screens against the test server after login: the branch list and detail, the
 * add form in its modes, and deleting a record. form opens the add screen with Type, Id and Detail
 * extras. Here 1 saves an instruction, 2 a record, 4 a delay application, and 7 edits a record
 * given as JSON. save and pickTime fill the form as a user would, and the checks read the server's
 * stored action with id 1.
 */
package cn.brilelix.partybuild.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.server.PartyServer;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {
    private PartyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.main("zhangwei", "123456");
    }

    private JsonObject action() {
        // Reads action 1 live from the server, so each call sees its current record and check
        // lists.
        return server.find("actions", "id", "1");
    }

    private ActionAddActivity_ form(int type, String id, String detail) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionAddActivity_.class)
                .putExtra("Type", type).putExtra("Id", id).putExtra("Detail", detail);
        // Detail is null except in the edit case, which hands in a record as JSON.
        return TestApp.start(ActionAddActivity_.class, intent);
    }

    /** Fills the form's time and text as the picker and the keyboard would, and saves it. */
    private void save(ActionAddActivity_ form, String time, String text) {
        // A null time leaves the row as pickTime set it, while an empty string blanks it, as the
        // instruction test does.
        if (time != null) ((TextView) form.findViewById(R.id.tv_time)).setText(time);
        ((EditText) form.findViewById(R.id.et_remark)).setText(text);
        form.findViewById(R.id.tv_save).performClick();
    }

    /** Taps the form's time row and picks 2026-12-10 09:30 in the date and time pickers. */
    private void pickTime(ActionAddActivity_ form, String row) {
        TestApp.clickText(form, row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero here, so 11 is the twelfth month.
        date.updateDate(2026, 11, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker appears only after the date is confirmed, so the test waits for it
        // before the cast.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row shows the combined date and time, with the seconds at zero.
        TestApp.waitFor(() -> "2026-12-10 09:30:00".equals(((TextView) form.findViewById(R.id.tv_time)).getText().toString()));
    }

    @Test
    public void branchListOpensTheActivityDetail() {
        // Ten copies of action 2 with ids 3 to 12 make twelve actions with the two seeded ones,
        // which the adapter count then checks.
        for (int i = 3; i <= 12; i++) {
            JsonObject copy = server.find("actions", "id", "2").deepCopy();
            copy.addProperty("id", i);
            server.array("actions").add(copy);
        }
        ActionBranchActivity_ list = TestApp.start(ActionBranchActivity_.class, null);
        TestApp.waitFor(() -> TestApp.findText(list.getWindow().getDecorView(), "冬季送温暖行动") != null);
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.xrecycleview)).getAdapter().getItemCount());
        // Tapping a view button opens the detail with the action's id as a string extra.
        TestApp.clickText(list, "查看");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("Id"));
        ActionDetailActivity_ detail = TestApp.start(ActionDetailActivity_.class, intent);
        TestApp.waitFor(() -> "冬季送温暖行动".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("进行中", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        TestApp.waitFor(() -> TestApp.findText(detail.getWindow().getDecorView(), "走访困难党员三户") != null);
        // The picture is awaited on its own, apart from the text checks.
        TestApp.waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_pic)).getDrawable() != null);
        detail.findViewById(R.id.rl_people).performClick();
        Intent members = shadowOf(detail).getNextStartedActivity();
        ActionTextActivity_ text = TestApp.start(ActionTextActivity_.class, members);
        // The participant names are joined with the Chinese enumeration comma.
        assertEquals("张伟、李娜、孙丽、陈刚", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void recordIsAddedWithItsPhotoEditedAndDeleted() throws Exception {
        ActionAddActivity_ add = form(2, "1", null);
        add.findViewById(R.id.rl_photo).performClick();
        // Item 0 of the photo dialog starts a picture pick, whose result is faked below with one
        // temp file.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        File photo = File.createTempFile("record", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PicItem> chosen = new ArrayList<>();
        chosen.add(new PicItem(photo.getName(), photo.getPath()));
        // Answers the request intent the form started with the chosen list.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mSelItems", chosen));
        pickTime(add, "活动时间: ");
        save(add, null, "慰问老党员");
        TestApp.waitFor(add::isFinishing);
        JsonArray records = action().getAsJsonArray("actiRecordList");
        // The seeded action already has one record, so the new one lands at index 1.
        JsonObject added = records.get(1).getAsJsonObject();
        assertEquals("慰问老党员", added.get("actiContent").getAsString());
        // The photo is uploaded with the record, so photoUri points under upload/.
        assertTrue(added.get("photoUri").getAsString().startsWith("upload/"));

        // Mode 7 with the saved record as Detail edits it in place, and the count staying at two
        // shows that nothing was added.
        ActionAddActivity_ edit = form(7, "1", added.toString());
        save(edit, "2026-12-10 09:30:00", "慰问老党员两户");
        TestApp.waitFor(edit::isFinishing);
        assertEquals("慰问老党员两户", records.get(1).getAsJsonObject().get("actiContent").getAsString());
        assertEquals(2, records.size());

        ActionDetailActivity_ detail = TestApp.start(ActionDetailActivity_.class, new Intent().putExtra("Id", "1"));
        TestApp.clickText(detail, "删除");
        // Confirming the dialog deletes the seeded record, so both the stored list and the screen
        // lose its text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> records.size() == 1);
        TestApp.waitFor(() -> TestApp.findText(detail.getWindow().getDecorView(), "走访困难党员三户") == null);
    }

    @Test
    public void delayApplicationAndInstructionShowOnTheDetail() {
        ActionAddActivity_ delay = form(4, "1", null);
        pickTime(delay, "活动延期申请时间: ");
        save(delay, null, "天气原因");
        TestApp.waitFor(delay::isFinishing);
        ActionAddActivity_ instruction = form(1, "1", null);
        // An empty time still lets an instruction save.
        save(instruction, "", "抓紧落实");
        TestApp.waitFor(instruction::isFinishing);
        ActionDetailActivity_ detail = TestApp.start(ActionDetailActivity_.class, new Intent().putExtra("Id", "1"));
        TestApp.waitFor(() -> "抓紧落实".equals(((TextView) detail.findViewById(R.id.et_content)).getText().toString()));
        TestApp.waitFor(() -> TestApp.findText(detail.getWindow().getDecorView(), "天气原因") != null);
        // The delay is stored in actiCheckList with type 0 and the picked time as delayDate.
        JsonObject check = action().getAsJsonArray("actiCheckList").get(0).getAsJsonObject();
        assertEquals(0, check.get("type").getAsInt());
        assertEquals("2026-12-10 09:30:00", check.get("delayDate").getAsString());
    }

    @Test
    public void detailTapsBeforeItsAnswerAndAListPageWithoutRowsAreBorne() {
        // The screen is only created, so the taps land before its data answer is shown, and
        // neither tap may start an activity.
        ActionDetailActivity_ detail = Robolectric.buildActivity(ActionDetailActivity_.class, new Intent().putExtra("Id", "1")).create().get();
        detail.findViewById(R.id.rl_people).performClick();
        detail.findViewById(R.id.ll_record).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        ActionBranchActivity_ list = TestApp.start(ActionBranchActivity_.class, null);
        TestApp.waitFor(() -> TestApp.findText(list.getWindow().getDecorView(), "冬季送温暖行动") != null);
        // A successful answer with pageCount but no rows must clear the shown rows.
        list.parseMessages("{\"status\":1,\"data\":{\"pageCount\":1}}");
        TestApp.waitFor(() -> TestApp.findText(list.getWindow().getDecorView(), "冬季送温暖行动") == null);
    }

    @Test
    public void recordWithoutContentIsRefused() {
        ActionAddActivity_ add = form(2, "1", null);
        save(add, "2026-12-10 09:30:00", "");
        // Saving with empty content is stopped by a toast, and the record list keeps its single
        // seeded entry.
        assertEquals("请填写活动内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, action().getAsJsonArray("actiRecordList").size());
    }
}
