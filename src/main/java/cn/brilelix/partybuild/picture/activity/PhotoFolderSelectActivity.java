/*
 * When the views are bound, queries MediaStore for the bucket name of every external image, counts
 * the images per bucket, and lists each bucket as "name (count)". A tap pushes a
 * PhotoSelectFragment_ into the container with the bucket's name and count plus the selection
 * rules taken from the extras.
 */
package cn.brilelix.partybuild.picture.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * The gallery's buckets; a tapped bucket opens its grid (PhotoSelectFragment), whose confirm returns the
 * chosen pictures as "mSelItems".
 */
@EActivity(R.layout.activity_photo_folder)
public class PhotoFolderSelectActivity extends ToolBarBaseActivity {

    @ViewById
    ListView folders;
    /**
     * Read from the intent by the companion's init_ and passed unchanged to every grid.
     */
    @Extra
    boolean singleSelect;
    @Extra
    int limitCount;

    @AfterViews
    void setViews() {
        setSupportActionBar(toolbar);
        setBarTitle("选择图片", Gravity.CENTER);
        // LinkedHashMap keeps buckets in first-seen order, so with the newest-first sort the
        // bucket holding the latest picture is listed first.
        Map<String, Integer> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Counts rows per bucket; e.g. rows Camera, Camera, Screenshots give Camera=2 and
                // Screenshots=1.
                buckets.put(name, buckets.containsKey(name) ? buckets.get(name) + 1 : 1);
            }
            cursor.close();
        }
        // names is fixed here in the same order as rows, so a tapped position maps back to the
        // bucket it shows.
        List<String> names = new ArrayList<>(buckets.keySet());
        List<String> rows = new ArrayList<>();
        for (String name : names) rows.add(name + " (" + buckets.get(name) + ")");
        folders.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        folders.setOnItemClickListener((parent, view, position, id) -> {
            PhotoSelectFragment fragment = new PhotoSelectFragment_();
            Bundle bundle = new Bundle();
            bundle.putString("name", names.get(position));
            bundle.putInt("count", buckets.get(names.get(position)));
            bundle.putBoolean("singleSelect", singleSelect);
            bundle.putInt("limitCount", limitCount);
            fragment.setArguments(bundle);
            // add rather than replace keeps the list under the grid, and addToBackStack lets Back
            // pop the grid and show the list again.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, PhotoSelectFragment.TAG)
                    .addToBackStack(PhotoSelectFragment.TAG).commit();
        });
    }

    /**
     * Returns the bound toolbar, which is null until the companion's onViewChanged has run.
     */
    public View getToolbar() {
        return toolbar;
    }
}
