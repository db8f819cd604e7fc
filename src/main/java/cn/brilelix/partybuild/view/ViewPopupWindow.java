package cn.brilelix.partybuild.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup of the given view that closes on a touch outside it.
 */
public class ViewPopupWindow extends PopupWindow {

    public ViewPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
