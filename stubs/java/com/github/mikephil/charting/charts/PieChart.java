/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by a registry): only the members
 * that the app calls, written from its callers. It keeps the data, colours, legend and description it is given
 * and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence mCenterText = "";
    private int mCenterTextColor = 0xFF333333;
    private boolean mDrawHole = true;
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadius = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing here, while the library then shows each slice as a percentage of the total.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    /**
     * Ignored: the centre text is always drawn, at a fixed size, whatever setCenterTextSize is
     * given.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextSize(float size) {
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * The transparent-circle, rotation and entry-label setters from here on do nothing.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return;
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) total += e.getValue();
        float r = Math.min(getWidth(), getHeight() - 40) / 2f - 8, cx = getWidth() / 2f, cy = r + 8;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = -90;
        String[] labels = new String[entries.size()];
        // Only the slices are drawn, with no entry labels or values on them.
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : entries.get(i).getValue() / total * 360f;
            mPaint.setColor(set.getColors().get(i % set.getColors().size()));
            canvas.drawArc(oval, start, sweep, true, mPaint);
            start += sweep;
            labels[i] = entries.get(i).getLabel();
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        mPaint.setColor(mCenterTextColor);
        mPaint.setTextSize(28);
        String center = String.valueOf(mCenterText);
        canvas.drawText(center, cx - mPaint.measureText(center) / 2, cy + 10, mPaint);
        drawLegend(canvas, set, labels);
    }
}
