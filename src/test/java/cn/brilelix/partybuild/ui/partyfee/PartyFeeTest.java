/*
 * Checks the party-fee payment screen for an account whose unpaid range spans three months at ¥20
 * each, as the ¥60 and ¥40 amounts show. setUp grants phone-state and storage permissions and then
 * builds the activity through a controller, so tests can drive its lifecycle. It waits for ¥60, so
 * every test starts after the server has answered. Tests then change the month count or end month,
 * tap pay with and without a method, and open the payment detail list.
 */
package cn.brilelix.partybuild.ui.partyfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayDetailActivity_;

@RunWith(RobolectricTestRunner.class)
public class PartyFeeTest {
    /**
     * Kept so a test can pause and resume the same activity after a payment attempt.
     */
    private ActivityController<PartyFeePayActivity_> controller;
    private PartyFeePayActivity_ fee;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.main("lina", "123456");
        // Granted on the application shadow before the activity is built, so the screen already
        // holds these permissions when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(PartyFeePayActivity_.class).setup();
        fee = controller.get();
        // Three unpaid months at ¥20 give ¥60. Waiting here keeps tests from reading the screen
        // before the server has answered.
        TestApp.waitFor(() -> "¥60".equals(text(R.id.txtMoney)));
    }

    private String text(int id) {
        return ((TextView) fee.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidRangeAndAmountAreTheServers() {
        // The start label holds its trailing spaces and 至 in one string, so the comparison is
        // exact.
        assertEquals("2026-10   至", text(R.id.txtTimeStart));
        assertEquals("2026-12", text(R.id.txtTimeEnd));
        assertEquals("3", text(R.id.editMonth));
        ((EditText) fee.findViewById(R.id.editMonth)).setText("2");
        TestApp.waitFor(() -> "¥40".equals(text(R.id.txtMoney)));
        assertEquals("2026-11", text(R.id.txtTimeEnd));
        ((EditText) fee.findViewById(R.id.editMonth)).setText("");
        fee.findViewById(R.id.layoutSelectTime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 selects the end month the range first showed.
        // The count returns to 3 and the amount to ¥60.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> "¥60".equals(text(R.id.txtMoney)));
        assertEquals("3", text(R.id.editMonth));
    }

    @Test
    public void bankCardOrderStaysUnpaid() {
        CheckBox card = fee.findViewById(R.id.checkboxCard), alipay = fee.findViewById(R.id.checkboxAlipay);
        alipay.setChecked(true);
        // Checking the card unchecks Alipay, so the two boxes act as a single choice.
        card.setChecked(true);
        assertFalse(alipay.isChecked());
        fee.findViewById(R.id.payButton).performClick();
        TestApp.settle();
        // The pause and resume after the pay tap is what leads to the 订单未支付 toast. The latest
        // dialog must be closed by then.
        controller.pause().resume();
        TestApp.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payingWithoutAWayOrBeforeTheUnpaidRangeIsRefused() {
        // With no method checked, the pay tap ends in a toast instead of an order.
        fee.findViewById(R.id.payButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不支持现金支付", ShadowToast.getTextOfLatestToast());
        // Built with create() only, this second screen never reaches the server's range. Its pay
        // tap must start no activity.
        PartyFeePayActivity_ early = Robolectric.buildActivity(PartyFeePayActivity_.class).create().get();
        early.findViewById(R.id.payButton).performClick();
        assertNull(shadowOf(early).getNextStartedActivity());
    }

    @Test
    public void detailListsTheRangesRecords() {
        fee.findViewById(R.id.txtDetail).performClick();
        Intent intent = shadowOf(fee).getNextStartedActivity();
        // The detail screen gets the range start as startDate and lists one record per month,
        // three here, the last showing the range's end month.
        assertEquals("2026-10", intent.getStringExtra("startDate"));
        PartyFeePayDetailActivity_ detail = TestApp.start(PartyFeePayDetailActivity_.class, intent);
        TestApp.waitFor(() -> TestApp.findText(detail.getWindow().getDecorView(), "2026-12") != null);
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.xrecycleview)).getAdapter().getItemCount());
    }
}
