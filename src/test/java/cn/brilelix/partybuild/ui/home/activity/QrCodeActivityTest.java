/*
 * Tests the scanning screen by feeding it camera frames built from QR codes, then checking the
 * sign-in dialogs and the navigation that follow. `setUp` grants fine location, pushes a GPS fix
 * into the shadow `LocationManager` and starts `QrCodeActivity_`. It then uses reflection to reach
 * the `geocoder` field of the screen's `AMapLocationClient`, so that the geocoder's shadow returns
 * one fixed address. `signWith` decodes a code, checks that the confirm dialog shows that address,
 * confirms, and returns the text of the result dialog.
 */
package cn.brilelix.partybuild.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
    private PartyServer server;
    private QrCodeActivity_ qr;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.main("zhangwei", "123456");
        // The permission and the GPS fix are set up before the screen is started a few lines
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.96);
        fix.setLongitude(100.99);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        qr = TestApp.start(QrCodeActivity_.class, null);
        // Needs `qr.mLocationClient`, so this runs only after the screen has started. The field is
        // read by reflection because it is not public.
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "青海省海北州海晏县");
        Field geocoder = AMapLocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        ((ShadowGeocoder) Shadow.extract(geocoder.get(qr.mLocationClient))).setFromLocation(Collections.singletonList(address));
    }

    /** A camera frame (its luminance) that shows the text as a QR code. */
    private static byte[] frame(String text) throws Exception {
        // Encodes the text as a 240×240 matrix and writes it into a YUV 4:2:0 sized buffer of
        // 240*240*3/2 = 86400 bytes. The first 57600 bytes are luminance: 0 for set modules and
        // 255 otherwise. The remaining chroma bytes stay zero.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) frame[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        }
        return frame;
    }

    private String signWith(String code) throws Exception {
        // The width and height passed must match the 240 used to build the frame.
        qr.decode(frame(code), 240, 240);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(TestApp.findText(confirm.getWindow().getDecorView(), "青海省海北州海晏县"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result dialog replaces the confirm dialog. Waiting until the latest dialog differs
        // keeps `tipSignResultText` from being looked up on the confirm dialog.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipSignResultText)).getText().toString();
    }

    @Test
    public void meetingCodeSignsTheMemberIn() throws Exception {
        assertEquals("签到成功", signWith("MEETING-202612"));
        // Exactly one sign entry must be stored on the meeting whose `codeId` equals the scanned
        // text.
        assertEquals(1, server.find("meetings", "codeId", "MEETING-202612").getAsJsonArray("signs").size());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        // The server rejects this code, and its message is shown in the same result view.
        assertEquals("无效的签到码", signWith("MEETING-0"));
    }

    @Test
    public void scannedLinkOpensTheWebPage() throws Exception {
        // A code holding a URL starts `WebViewActivity_` with the link under `_url` and finishes
        // the scanner.
        qr.decode(frame("http://127.0.0.1/notice"), 240, 240);
        Intent intent = shadowOf(qr).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", intent.getStringExtra("_url"));
        assertTrue(qr.isFinishing());
    }
}
