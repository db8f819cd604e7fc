/*
 * Drives the picture flow of the publish screen against Gallery, a fake provider registered under
 * MediaStore's authority. setUp starts the server, logs in and opens the form, whose photo grid
 * starts with only the add cell. addWith taps that cell and picks a dialog item, and pick walks
 * the folder screen, ticks pictures and feeds the result back to the form. Tests cover picking
 * twice and removing a picture in the preview, and list updates that wait for a held provider
 * query. They also cover deleting an uploaded picture on the server, and the camera, video and
 * recording choices.
 */
package cn.brilelix.partybuild.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.partycircle.activity.PublishDynamicActivity_;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {
    private PartyServer server;
    private PublishDynamicActivity_ form;
    private RecyclerView grid;

    /** The gallery: two pictures in the bucket Camera, or two videos under a video's address; a query waits for hold. */
    public static class Gallery extends ContentProvider {
        /**
         * A zero count lets queries pass at once, and a test swaps in a latch of 1 to hold the
         * query until it counts down. Because the field is static, the provider and the test share
         * it, and it stays set until replaced.
         */
        static CountDownLatch hold = new CountDownLatch(0);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, since query cannot throw a checked
                // exception.
                throw new AssertionError(e);
            }
            String dir = uri.getPathSegments().contains("video") ? "/sdcard/Movies/" : "/sdcard/DCIM/";
            // The columns follow the caller's projection, so the cursor fits whatever columns the
            // app asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : new String[]{"a.jpg", "b.jpg"}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // DATA gets folder plus name, DISPLAY_NAME gets the bare name, and every other
                    // column gets Camera. That is why the bucket is listed as Camera with two
                    // entries.
                    row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? dir + name
                            : projection[i].equals(MediaStore.Images.Media.DISPLAY_NAME) ? name : "Camera";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.main("zhangwei", "123456");
        // Registered before the form starts, so the form's first media query already reaches
        // Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Gallery.class));
        form = TestApp.start(PublishDynamicActivity_.class, null);
        grid = form.findViewById(R.id.photo_recy);
        // At first the grid holds only the add cell, so the later counts are pictures plus one.
        TestApp.waitFor(() -> grid.getChildCount() == 1);
    }

    /** Taps the add cell and chooses the dialog's item; gives the intent it started for its result. */
    private Intent addWith(int item) {
        // The add cell sits last in the grid.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The tests use item 0 for the folder picker, 1 for the camera, 2 for the video chooser
        // and 3 for video capture.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** Ticks the first pictures of the gallery's bucket in the folder screen and hands them to the form. */
    private void pick(int count) {
        Intent pick = addWith(0);
        // The picker is started by hand with the captured intent, because Robolectric records
        // started activities without launching them.
        PhotoFolderSelectActivity_ folders = TestApp.start(PhotoFolderSelectActivity_.class, pick);
        ListView buckets = folders.findViewById(R.id.folders);
        // The bucket label is the name with its row count in parentheses, from the two Gallery
        // rows.
        assertEquals("Camera (2)", buckets.getAdapter().getItem(0));
        shadowOf(buckets).performItemClick(0);
        // Waits for the photo page to show its button text, then for both rows to be laid out,
        // before ticking any of them.
        TestApp.waitFor(() -> TestApp.findText(folders.getWindow().getDecorView(), "取消") != null);
        RecyclerView photos = folders.findViewById(R.id.recycleview);
        TestApp.waitFor(() -> photos.getChildCount() == 2);
        // Ticks the first count rows in order, so a count of 1 chooses only a.jpg.
        for (int i = 0; i < count; i++) photos.getChildAt(i).findViewById(R.id.check).performClick();
        shadowOf(folders).clickMenuItem(R.id.confirm);
        ArrayList<PicItem> chosen = shadowOf(folders).getResultIntent().getParcelableArrayListExtra("mSelItems");
        assertEquals(count, chosen.size());
        // Hands the picker's result to the form as the answer to the captured request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(folders).getResultIntent());
    }

    @Test
    public void picturesArePickedTwiceThenOneRemovedInThePreview() {
        pick(2);
        // Two pictures plus the add cell make three items. The second pick brings the count to
        // four, so picks add to the list rather than replace it.
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        pick(1);
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 4);

        // Tapping the first picture opens the preview for a result, carrying the chosen list.
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectPreviewActivity_ previewer = TestApp.start(SelectPreviewActivity_.class, preview);
        previewer.findViewById(R.id.del).performClick();
        // After the shown picture is deleted, the counter reads position over remaining total:
        // three pictures less one gives 1/2.
        TestApp.waitFor(() -> "1/2".equals(((TextView) previewer.findViewById(R.id.count)).getText().toString()));
        previewer.findViewById(R.id.back).performClick();
        // Leaving the preview returns the two pictures left, and the form then shows them plus the
        // add cell.
        assertEquals(2, shadowOf(previewer).getResultIntent().getParcelableArrayListExtra("miniPicItem").size());
        shadowOf(form).receiveResult(preview, Activity.RESULT_OK, shadowOf(previewer).getResultIntent());
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void galleryListChangesOnlyOnTheMainThread() throws Exception {
        PhotoFolderSelectActivity_ folders = TestApp.start(PhotoFolderSelectActivity_.class, addWith(0));
        // Set after the folder screen has started, so only queries made from the click on are
        // held.
        Gallery.hold = new CountDownLatch(1);
        shadowOf((ListView) folders.findViewById(R.id.folders)).performItemClick(0);
        // Drains the main looper while the query is still blocked, so no rows can arrive yet.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = folders.findViewById(R.id.recycleview);
        Gallery.hold.countDown();
        // The sleep gives the released query time to finish. The adapter still reads zero, and it
        // reaches two only inside the later waitFor.
        Thread.sleep(1000);
        assertEquals(0, photos.getAdapter().getItemCount());
        TestApp.waitFor(() -> photos.getAdapter().getItemCount() == 2);
    }

    @Test
    public void uploadedPictureIsDeletedOnTheServerFromThePreview() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), new byte[]{1});
        // Uploads a one-byte file under the PartyCircle kind, so the server holds a real entry for
        // the preview to delete.
        String answer = NetHelper.postMultiPic(Constants.uploadFile, new RetrofitUtil(form).setRetrofit(), Collections.singletonList(file), "PartyCircle");
        JSONObject stored = new JSONArray(new JSONObject(answer).getString("data")).getJSONObject(0);
        String uri = stored.getString("uri");
        ArrayList<PicItem> pictures = new ArrayList<>();
        // Built from JSON so that fileId is set next to a full address made of HOST_API plus the
        // stored uri.
        pictures.add(new Gson().fromJson("{\"path\":\"" + Constants.HOST_API + uri + "\",\"fileId\":" + stored.getLong("fileId") + "}", PicItem.class));
        // A local picture with no fileId, which should be what remains after the delete.
        pictures.add(new PicItem("b.jpg", "/sdcard/DCIM/b.jpg"));
        SelectPreviewActivity_ preview = TestApp.start(SelectPreviewActivity_.class, new Intent().putParcelableArrayListExtra("miniPicItem", pictures));
        preview.findViewById(R.id.del).performClick();
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(1);
        // With one picture left, the counter reads 1/1 once the pager sits on it.
        TestApp.waitFor(() -> "1/1".equals(((TextView) preview.findViewById(R.id.count)).getText().toString()));
        // The server's files map no longer holds the uri, so deleting from the preview also
        // removed the stored upload.
        assertFalse(server.files.containsKey(uri));
        preview.finish();
        // The result is read after finish, so it holds the list as it was when the preview closed.
        ArrayList<PicItem> left = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("miniPicItem");
        assertEquals("/sdcard/DCIM/b.jpg", left.get(0).getPath());
    }

    @Test
    public void cameraAndVideoChoicesFireTheirIntents() {
        // Grants camera and storage permissions and sets storage as mounted before any choice is
        // made in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent camera = addWith(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The camera answer carries a small bitmap under data, and one picture plus the add cell
        // gives two items.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        Intent video = addWith(2);
        assertEquals(Intent.ACTION_CHOOSER, video.getAction());
        // This content address has a video segment, so Gallery answers from the Movies folder.
        shadowOf(form).receiveResult(video, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        grid.getChildAt(0).performClick();
        ArrayList<PicItem> shown = shadowOf(form).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("miniPicItem");
        // The video sits second in the preview list, after the camera shot, and its path is
        // Gallery's first Movies row.
        assertEquals("/sdcard/Movies/a.jpg", shown.get(1).getPath());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, addWith(3).getAction());
    }
}
