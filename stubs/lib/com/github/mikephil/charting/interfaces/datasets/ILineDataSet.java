package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart 3.0's ILineDataSet (not served here): what a line chart reads to draw
 * a line, its fill, its point circles and its highlight lines.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /** In dp. */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    /** In dp. */
    float getHighlightLineWidth();

    boolean isHorizontalHighlightIndicatorEnabled();
}
