package cn.brilelix.partybuild.ui.base.activity;

import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the screens with a toolbar: a back arrow, the title and a text on the right.
 */
public class ToolBarBaseActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected TextView barTitle;
    protected TextView rightText;

    public void setToolbar() {
        if (toolbar == null) return;
        toolbar.setTitle("");
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.getNavigationIcon().setTint(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected void setRightText(String text) {
        rightText.setText(text);
    }

    public void setBarTitle(String title, int gravity) {
        if (barTitle == null) return;
        barTitle.setText(title);
        barTitle.setGravity(gravity);
    }
}
