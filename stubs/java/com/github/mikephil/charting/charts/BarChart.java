/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by a registry): only the members
 * that the app calls, written from its callers. It keeps the data, colours, legend and description it is given
 * and draws them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This setter and the scale, drag and zoom setters below do nothing here, while the library's
     * chart applies them.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) return;
        // Only the first data set is drawn, with bars scaled to its largest value (at least 1) and
        // no axis lines, grid or value text.
        IBarDataSet set = mData.getDataSets().get(0);
        float max = 1;
        for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        int n = set.getEntries().size();
        float slot = getWidth() / (float) Math.max(n, 1), base = getHeight() - 40;
        mPaint.setTextSize(22);
        for (int i = 0; i < n; i++) {
            BarEntry e = set.getEntries().get(i);
            float w = slot * mData.getBarWidth() * 2, left = slot * i + (slot - w) / 2;
            mPaint.setColor(set.getColors().get(i % set.getColors().size()));
            canvas.drawRect(left, base - (base - 20) * e.getY() / max, left + w, base, mPaint);
            String label = mXAxis.getValueFormatter() == null ? "" : mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis);
            mPaint.setColor(0xFF333333);
            canvas.drawText(label, slot * i + 2, getHeight() - 12, mPaint);
        }
    }
}
