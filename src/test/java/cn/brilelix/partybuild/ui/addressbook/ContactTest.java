/*
 * Checks the contact card reached from the unit address book after login. setUp opens the book,
 * taps a seeded member, checks the phone extra and starts the card with that intent. One test
 * reads the shown name and branch. The other checks that the call, message and mail rows start a
 * call intent after the dialog is confirmed, an smsto link, and the compose screen.
 */
package cn.brilelix.partybuild.ui.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.addressbook.activity.ContactDetailActivity_;
import cn.brilelix.partybuild.ui.addressbook.activity.ToolContactActivity_;
import cn.brilelix.partybuild.ui.email.activity.EmailAddActivity_;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private ContactDetailActivity_ card;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.main("zhangwei", "123456");
        // The _title extra names the book, and the member is then found by the name shown in the
        // list.
        ToolContactActivity_ book = TestApp.start(ToolContactActivity_.class, new Intent().putExtra("_title", "单位通讯录"));
        TestApp.clickText(book, "李娜");
        Intent intent = shadowOf(book).getNextStartedActivity();
        assertEquals("13800000002", intent.getStringExtra("phone"));
        card = TestApp.start(ContactDetailActivity_.class, intent);
    }

    @Test
    public void cardShowsTheMember() {
        assertEquals("李娜", ((TextView) card.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("海晏县第一党支部", ((TextView) card.findViewById(R.id.addressTxt)).getText().toString());
    }

    @Test
    public void callSmsAndMailFireTheirIntents() {
        // CALL_PHONE is granted before the tap, and the test then expects an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.layoutCall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The call intent may be started after the dialog click returns, so the test waits for it
        // before taking it.
        TestApp.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        card.findViewById(R.id.layoutMessage).performClick();
        assertEquals("smsto:13800000002", shadowOf(card).getNextStartedActivity().getDataString());
        card.findViewById(R.id.layoutEmail).performClick();
        // Mail opens the app's compose screen, which is checked by class name.
        assertEquals(EmailAddActivity_.class.getName(), TestApp.nextName(card));
    }
}
