package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 3.0's MPPointF (not served here): a point in pixels, used as the
 * offset at which a marker is drawn.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
