/*
 * Tests the update download end to end against the test server. setUp logs in, opens the about
 * screen, uploads a few fixed bytes as an apk and keeps the address the server answers, and each
 * test fetches that address into update.apk in the screen's cache dir. One test hands the response
 * straight to the helper's callback. It checks that an archive whose signer is not registered
 * shows a toast, is still written byte for byte, and starts nothing. The other test registers
 * matching signatures and expects an install intent once the screen finishes.
 */
package cn.brilelix.partybuild.libs.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONArray;
import org.json.JSONObject;
import okhttp3.ResponseBody;
import retrofit2.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Collections;

import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.net.Api;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;

@RunWith(RobolectricTestRunner.class)
public class DownLoadHelperTest {
    /**
     * These bytes are written to the upload and later compared with the saved file, so the
     * download must keep them unchanged.
     */
    private final byte[] apk = {'P', 'K', 3, 4, 42};
    private AboutActivity_ caller;
    private String uri;
    private File saved;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.main("zhangwei", "123456");
        caller = TestApp.start(AboutActivity_.class, null);
        File upload = File.createTempFile("partybuild", ".apk");
        Files.write(upload.toPath(), apk);
        String answer = NetHelper.postMultiPic(Constants.uploadFile, new RetrofitUtil(caller).setRetrofit(), Collections.singletonList(upload), "apk");
        // The upload answer holds a JSON array as text under data, and the first element's uri is
        // the relative address both tests download.
        uri = new JSONArray(new JSONObject(answer).getString("data")).getJSONObject(0).getString("uri");
        saved = new File(caller.getCacheDir(), "update.apk");
    }

    private void download() {
        // Uses a no-op listener, and the screen is passed wrapped in a WeakReference as downFile
        // takes it.
        new DownLoadHelper(() -> {
        }).downFile(saved.getPath(), new WeakReference<>(caller), uri);
    }

    @Test
    public void downloadOfAnotherSignerIsRefused() throws Exception {
        // Off Android, Retrofit answers on its own thread, where no toast can show: the answer is handed to
        // the helper's callback on the main thread, as Retrofit does on a device.
        Call<ResponseBody> call = new RetrofitUtil(caller).setRetrofit().create(Api.class).getNoField(uri);
        DownLoadHelper helper = new DownLoadHelper(() -> {
        });
        // call.execute() runs the request on the test thread, so onResponse runs on the main
        // thread, as the comment above needs.
        helper.new MyCallback(saved.getPath(), new WeakReference<>(caller)).onResponse(call, call.execute());
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());
        // The refused archive stays on disk with the uploaded bytes; only the install step is
        // skipped.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void downloadSignedLikeTheAppGoesToTheInstaller() {
        PackageManager pm = caller.getPackageManager();
        // The same Signature object goes into both the installed package and the archive info, so
        // their signatures compare equal.
        Signature signature = new Signature(new byte[]{7, 7, 7});
        PackageInfo installed = new PackageInfo();
        installed.packageName = caller.getPackageName();
        installed.signatures = new Signature[]{signature};
        shadowOf(pm).installPackage(installed);
        PackageInfo archive = new PackageInfo();
        archive.packageName = caller.getPackageName();
        archive.signatures = new Signature[]{signature};
        // Keyed by the absolute path of update.apk, so this archive info answers only for the file
        // the download writes.
        shadowOf(pm).setPackageArchiveInfo(saved.getAbsolutePath(), archive);
        download();
        // The install intent is read only after the screen is finishing, which the test takes as
        // the end of the download.
        TestApp.waitFor(caller::isFinishing);
        Intent install = shadowOf(caller).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
