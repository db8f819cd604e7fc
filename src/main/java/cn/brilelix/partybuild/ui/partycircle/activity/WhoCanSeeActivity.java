/*
 * Lets the user choose who can see a post, either public (type 1) or partial (type 2), by marking
 * the choice with one of two check images, and returns the choice as the "type" result when the
 * right toolbar text is tapped.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_who_can_see)
public class WhoCanSeeActivity extends ToolBarBaseActivity {

    @ViewById(R.id.open_img)
    ImageView openImg;        //公開圖片
    @ViewById(R.id.part_img)
    ImageView partImg;       //部分
    @Extra
    int type;

    @AfterViews
    void setViews() {
        setBarTitle("谁可以看", Gravity.CENTER);
        // Any value other than 1 shows the partial mark on start, including the default 0 when no
        // extra was passed.
        if (type != 1) {
            openImg.setVisibility(View.INVISIBLE);
            partImg.setVisibility(View.VISIBLE);
        }
        setRightText("发表");
    }

    @Click(R.id.open_ly)
    void openLy() {
        type = 1;
        openImg.setVisibility(View.VISIBLE);
        partImg.setVisibility(View.INVISIBLE);
    }

    @Click(R.id.part_ly)
    void partLy() {
        type = 2;
        openImg.setVisibility(View.INVISIBLE);
        partImg.setVisibility(View.VISIBLE);
    }

    @Click
    void rightText() {
        // If neither row was tapped, the incoming type is returned unchanged, for example 0 when
        // the screen was launched without the extra.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }


}
