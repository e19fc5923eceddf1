package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart 3.0's LineChart (not served here): draws each line data set as
 * straight segments through its entries in list order (segment i in the set's colour i), the
 * area below it when filled (with the fill drawable clipped to that area, or the line colour at a
 * third opacity), a circle at each point when enabled, and the highlight lines through a
 * highlighted entry.
 */
public class LineChart extends BarLineChartBase<ChartData<ILineDataSet>> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) continue;
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            for (int i = 0; i + 1 < count; i++) {
                Entry a = set.getEntryForIndex(i);
                Entry b = set.getEntryForIndex(i + 1);
                mPaint.setColor(set.getColor(i));
                canvas.drawLine(toPixelX(a.getX()), toPixelY(a.getY()), toPixelX(b.getX()), toPixelY(b.getY()), mPaint);
            }
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    mPaint.setColor(set.getColor(i));
                    // Circles here are solid dots of radius 4 dp in the entry's line colour. The
                    // library's default radius is 8 dp, in the set's own circle colours, with a
                    // hole drawn in the middle by default.
                    canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(4f), mPaint);
                }
            }
        }
    }

    private void drawFill(Canvas canvas, ILineDataSet set) {
        Path path = new Path();
        Entry first = set.getEntryForIndex(0);
        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        path.moveTo(toPixelX(first.getX()), mContent.bottom);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
        }
        path.lineTo(toPixelX(last.getX()), mContent.bottom);
        path.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saveId = canvas.save();
            canvas.clipPath(path);
            drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(saveId);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            // The fill takes the set's first line colour at alpha 85. The library keeps a separate
            // fill colour for each set, light blue unless it is set, so a set with no fill colour
            // set looks different here.
            mPaint.setColor(set.getColor(0));
            mPaint.setAlpha(85);
            canvas.drawPath(path, mPaint);
            mPaint.setAlpha(255);
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> dataSet, Entry e) {
        ILineDataSet set = (ILineDataSet) dataSet;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        float px = toPixelX(e.getX());
        float py = toPixelY(e.getY());
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
    }
}
