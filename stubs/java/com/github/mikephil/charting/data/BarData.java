/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by a registry): only the members
 * that the app calls, written from its callers. It keeps the data, colours, legend and description it is given
 * and draws them plainly.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets.addAll(dataSets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
