package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart 3.0's IAxisValueFormatter (not served here): turns an axis value
 * into the label drawn for it. The app passes it as a lambda (value, axis).
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
