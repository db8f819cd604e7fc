/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served by a registry): only the members
 * that the app calls, written from its callers. It keeps the data, colours, legend and description it is given
 * and draws them plainly.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }
}
