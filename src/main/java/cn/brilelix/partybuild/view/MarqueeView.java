package cn.brilelix.partybuild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one child at a time, each made from an item, and turns to the next every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemBind {
        void bind(View view, Object item);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildViews(List<?> items, int layout, OnItemBind onItemBind) {
        removeAllViews();
        for (Object item : items) {
            View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            onItemBind.bind(view, item);
            addView(view);
        }
    }

    public void startFling() {
        setFlipInterval(3000);
        if (getChildCount() > 1) startFlipping();
    }
}
