package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0's Entry (not served here): one point (x, y) of a data set, with
 * an optional attached object.
 */
public class Entry extends BaseEntry {

    private float x;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    /** Moved by BarData.groupBars when bars are placed side by side. */
    public void setX(float x) {
        this.x = x;
    }
}
