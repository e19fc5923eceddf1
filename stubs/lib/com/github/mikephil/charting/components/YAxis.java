package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's YAxis (not served here): a vertical axis, drawn on the left or
 * the right edge of the chart.
 */
public class YAxis extends AxisBase {
}
