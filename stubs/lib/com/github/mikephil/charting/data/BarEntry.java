package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0's BarEntry (not served here): one bar, at x and of height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
