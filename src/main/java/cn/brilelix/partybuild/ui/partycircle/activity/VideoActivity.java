/*
 * Plays one post's video as soon as the views are bound, with on-screen play controls from a
 * MediaController.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.Gravity;
import android.widget.MediaController;
import android.widget.VideoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * Plays a post's video (Path).
 */
@EActivity(R.layout.activity_video)
public class VideoActivity extends ToolBarBaseActivity {

    @ViewById
    VideoView videoView;
    @Extra
    String Path;

    @AfterViews
    void setViews() {
        setBarTitle("视频", Gravity.CENTER);
        videoView.setMediaController(new MediaController(this));
        // The Path extra is turned into a Uri by BaseAdapter.picUri; playback starts right away,
        // without waiting for a tap.
        videoView.setVideoURI(BaseAdapter.picUri(Path));
        videoView.start();
    }
}
