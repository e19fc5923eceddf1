package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's Legend (not served here). When enabled, the stand-in chart
 * draws each data set's label in its first colour along the bottom edge.
 */
public class Legend extends ComponentBase {
}
