package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0's BarLineChartBase (not served here): a chart on an x and y
 * grid. It maps values into its content area (the view less its offsets), draws the grid
 * background, grid lines, axis labels, written values, legend and the marks of highlighted
 * entries, and leaves the data itself to LineChart and BarChart. Both y axes share the left
 * axis's range. There is no zoom: scaling and pinch zoom are only recorded.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.#");

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float[] customOffsets;

    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    protected boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Fixed offsets, in pixels, of the content area from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[] {left, top, right, bottom};
        invalidate();
    }

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private boolean drawsLabels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private boolean drawsLegend() {
        if (!getLegend().isEnabled()) return false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    /** Works out the value ranges and the content area for this draw. */
    private void calculate() {
        XAxis xAxis = getXAxis();
        mXMin = xAxis.minimumFor(mData.getXMin());
        mXMax = xAxis.maximumFor(mData.getXMax());
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float dataYMin = axisLeft.minimumFor(mData.getYMin());
        float dataYMax = axisLeft.maximumFor(mData.getYMax());
        if (dataYMax <= dataYMin) {
            dataYMax = dataYMin + 1f;
        }
        float range = dataYMax - dataYMin;
        // Ten per cent room above and below the data, except at an end the app fixed.
        mYMin = axisLeft.minimumFor(dataYMin - range * 0.1f);
        mYMax = axisLeft.maximumFor(dataYMax + range * 0.1f);

        if (customOffsets != null) {
            mContent.set(customOffsets[0], customOffsets[1],
                    getWidth() - customOffsets[2], getHeight() - customOffsets[3]);
            return;
        }
        float pad = dp(5f);
        float textHeight = mTextPaint.getTextSize() + dp(4f);
        float left = pad, top = pad, right = pad, bottom = pad;
        if (drawsLabels(axisLeft)) left += widestLabel(axisLeft) + dp(4f);
        if (drawsLabels(axisRight)) right += widestLabel(axisRight) + dp(4f);
        if (drawsLabels(xAxis)) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += textHeight;
            else top += textHeight;
        }
        if (drawsLegend()) bottom += textHeight;
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        for (float value : axis.labelValues(mYMin, mYMax)) {
            widest = Math.max(widest, mTextPaint.measureText(axis.formatLabel(value)));
        }
        return widest;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculate();
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGridLines(canvas);
        drawData(canvas);
        drawValues(canvas);
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = entryFor(h);
                if (e != null) drawHighlight(canvas, mData.getDataSets().get(h.getDataSetIndex()), e);
            }
        }
        drawAxisLabels(canvas);
        if (drawsLegend()) drawLegend(canvas);
        drawMarkers(canvas);
    }

    private void drawGridLines(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // Grid lines are drawn in one fixed light grey, because these axes hold no grid colour.
        // The library draws them in each axis's own grid colour, which is gray unless the app sets
        // one.
        mPaint.setColor(Color.rgb(221, 221, 221));
        mPaint.setStrokeWidth(dp(1f));
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xAxis.labelValues(mXMin, mXMax)) {
                float px = toPixelX(x);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float y : axis.labelValues(mYMin, mYMax)) {
                    float py = toPixelY(y);
                    canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                }
            }
        }
    }

    private void drawValues(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Each value is written with one fixed pattern in the chart's text paint, whatever
                // the data set asks for. The library instead uses each set's own value formatter,
                // text colour and text size.
                canvas.drawText(VALUE_FORMAT.format(e.getY()), toPixelX(e.getX()), toPixelY(e.getY()) - dp(4f), mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawAxisLabels(Canvas canvas) {
        XAxis xAxis = getXAxis();
        if (drawsLabels(xAxis)) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mContent.bottom + dp(2f) + mTextPaint.getTextSize()
                    : mContent.top - dp(4f);
            for (float x : xAxis.labelValues(mXMin, mXMax)) {
                canvas.drawText(xAxis.formatLabel(x), toPixelX(x), y, mTextPaint);
            }
        }
        if (drawsLabels(axisLeft)) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : axisLeft.labelValues(mYMin, mYMax)) {
                // The label's baseline sits on the grid line, so the text stands above it. The
                // library lowers y-axis labels by a fraction of the text height so that they sit
                // about centred on the line.
                canvas.drawText(axisLeft.formatLabel(v), mContent.left - dp(4f), toPixelY(v), mTextPaint);
            }
        }
        if (drawsLabels(axisRight)) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (float v : axisRight.labelValues(mYMin, mYMax)) {
                canvas.drawText(axisRight.formatLabel(v), mContent.right + dp(4f), toPixelY(v), mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        float x = dp(5f);
        float y = getHeight() - dp(5f);
        float box = mTextPaint.getTextSize();
        mPaint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + dp(4f);
            canvas.drawText(set.getLabel(), x, y, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(10f);
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = entryFor(h);
            if (e == null) continue;
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, toPixelX(e.getX()), toPixelY(e.getY()));
        }
    }

    /** The entry a highlight points at: same data set, same x and y. */
    protected Entry entryFor(Highlight h) {
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) return null;
        IDataSet<? extends Entry> set = sets.get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    /** Nearest entry by horizontal distance, then by vertical distance. */
    @Override
    protected Highlight highlightAt(float px, float py) {
        // Every touch picks some entry, however far from the touch it lies. The library gives no
        // highlight when the nearest entry is beyond its maximum highlight distance.
        calculate();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(toPixelX(e.getX()) - px);
                float dy = Math.abs(toPixelY(e.getY()) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    /** Draws the chart's data sets in the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Marks one highlighted entry of this set. */
    protected abstract void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e);
}
