package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart 3.0's BarChart (not served here): draws every entry of its bar data
 * sets as a bar of the data's bar width centred on the entry's x, from zero (or the bottom of
 * the range) up to its y, in the set's colour for that entry; a highlighted bar is overdrawn in
 * the highlight colour. groupBars places the sets' bars side by side.
 */
public class BarChart extends BarLineChartBase<ChartData<IBarDataSet>> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The chart's data; a bar chart is always given BarData. */
    public BarData getBarData() {
        return (BarData) mData;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getBarData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                mPaint.setColor(set.getColor(i));
                drawBar(canvas, set.getEntryForIndex(i));
            }
        }
    }

    private void drawBar(Canvas canvas, Entry e) {
        float half = getBarData().getBarWidth() / 2f;
        float base = Math.max(mYMin, Math.min(0f, mYMax));
        float top = toPixelY(Math.max(e.getY(), base));
        float bottom = toPixelY(Math.min(e.getY(), base));
        canvas.drawRect(toPixelX(e.getX() - half), top, toPixelX(e.getX() + half), bottom, mPaint);
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getHighLightColor());
        drawBar(canvas, e);
    }
}
