package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart 3.0's IMarker (not served here): what a chart draws at a
 * highlighted entry.
 */
public interface IMarker {

    /** Where the marker's top left corner lies relative to the highlighted point. */
    MPPointF getOffset();

    /** Fills the marker with the entry's content before it is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the highlighted point (posX, posY), in pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
