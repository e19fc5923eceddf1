package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3.0's AxisBase (not served here), with the settings the app makes:
 * a fixed minimum or maximum, centred labels, grid lines, labels, granularity, label count and
 * the value formatter. The chart reads them when it draws.
 */
public abstract class AxisBase extends ComponentBase {

    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.##");

    private IAxisValueFormatter valueFormatter;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum;
    private boolean centerAxisLabels;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity;
    private int labelCount = 6;
    private boolean forceLabels;

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** The least step between labels; none until set. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** At least two labels; with force set they are spread evenly over the whole range. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The range drawn: the fixed ends where set, else the data's own. */
    public float minimumFor(float dataMin) {
        return customMinimum ? axisMinimum : dataMin;
    }

    public float maximumFor(float dataMax) {
        return customMaximum ? axisMaximum : dataMax;
    }

    /**
     * The values at which labels (and grid lines) stand between min and max. Forced labels split
     * the range into count - 1 equal steps; otherwise the step is the range over count - 1 but no
     * less than the granularity, if one is set. Centred labels move half a step to the right and
     * drop any that would pass max.
     */
    public float[] labelValues(float min, float max) {
        float range = max - min;
        if (range <= 0f) {
            return new float[] {min};
        }
        float step = range / (labelCount - 1);
        if (!forceLabels) {
            step = Math.max(step, granularity);
        }
        int count = (int) Math.floor(range / step + 1e-4) + 1;
        float shift = centerAxisLabels ? step / 2f : 0f;
        float[] values = new float[count];
        int n = 0;
        for (int i = 0; i < count; i++) {
            float value = min + i * step + shift;
            if (value <= max + 1e-4f) {
                values[n++] = value;
            }
        }
        float[] result = new float[n];
        System.arraycopy(values, 0, result, 0, n);
        return result;
    }

    public String formatLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : DEFAULT_FORMAT.format(value);
    }
}
