/*
 * setText rebuilds the row as equally weighted segments and selects the first one without telling
 * the listener. A tap selects its segment, then reports its index, even when that segment was
 * already selected. The selected segment has a primary-colored background with white text; the
 * others are the reverse.
 */
package cn.brilelix.partybuild.view.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brilelix.partybuild.R;

/**
 * A row of segments, one selected; every tap reports the segment's index.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener mListener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // The final copy lets each click lambda keep its own segment's index.
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(24, 12, 24, 12);
            segment.setOnClickListener(v -> {
                // Selection changes before the listener runs, so the listener already sees the new
                // state.
                select(index);
                if (mListener != null) mListener.onSegmentControlClick(index);
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With no texts there are no children, so nothing is selected.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == index);
            segment.setBackgroundColor(ContextCompat.getColor(getContext(), i == index ? R.color.colorPrimary : R.color.white));
            segment.setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.white : R.color.colorPrimary));
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }
}
