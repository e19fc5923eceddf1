/*
 * Draws a row of short line segments centred below a RecyclerView's items, one per adapter item,
 * and highlights the segment of the first visible item. getItemOffsets reserves a bottom strip for
 * the row. onDrawOver paints all segments in the inactive colour, then overlays the active colour.
 * While the list scrolls, the highlight slides from the current segment into the next in
 * proportion to how far the first visible child has moved off to the left.
 */
package com.prirenia.wallet.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StepIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once from the system display metrics and used to turn the dp sizes below into pixels.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    private final Paint paint;
    private final float segmentLength;
    private final float segmentGap;
    private final float strokeWidth;
    private final int bottomInset;
    private final Interpolator interpolator;

    /**
     * ARGB colours; the inactive one is partly transparent.
     */
    private int activeColor = 0xff63cab6;
    private int inactiveColor = 0x66303864;

    public StepIndicatorDecoration() {
        bottomInset = (int) (16 * density);
        strokeWidth = 2 * density;
        segmentLength = 16 * density;
        segmentGap = 4 * density;
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    private void drawActiveSegment(Canvas canvas, float startX, float startY, int position, float indicatorProgress, int itemCount) {
        paint.setColor(activeColor);

        float segmentOffset = segmentLength + segmentGap;
        // At rest the whole current segment is active. Otherwise the current segment shrinks from
        // its left end while the next one grows from its left end. Example: 16 px segments at
        // progress 0.25 draw the current one from 4 to 16 px and the next from 0 to 4 px.
        if (indicatorProgress == 0) {
            float start = startX + segmentOffset * position;
            canvas.drawLine(start, startY, start + segmentLength, startY, paint);
        } else {
            float offsetStart = startX + segmentOffset * position;
            float progressIndicatorLength = segmentLength * indicatorProgress;
            canvas.drawLine(offsetStart + progressIndicatorLength, startY, offsetStart + segmentLength, startY, paint);
            // The last item has no next segment to grow into.
            if (position < itemCount - 1) {
                float nextStart = offsetStart + segmentOffset;
                canvas.drawLine(nextStart, startY, nextStart + progressIndicatorLength, startY, paint);
            }
        }
    }

    private void drawInactiveSegments(Canvas canvas, float startX, float startY, int itemCount) {
        paint.setColor(inactiveColor);

        float xStart = startX;
        float offset = segmentLength + segmentGap;

        for (int i = 0; i < itemCount; i++) {
            canvas.drawLine(xStart, startY, xStart + segmentLength, startY, paint);
            xStart += offset;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, and the indicator is drawn across the middle of that
        // strip.
        outRect.bottom = bottomInset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Requires an adapter and a LinearLayoutManager to be set; both are read without null
        // checks.
        int itemCount = parent.getAdapter().getItemCount();

        // Example at density 1 with three items: 48 px of segments plus 8 px of gaps make 56 px,
        // which start at x 152 when centred in a 360 px list.
        float metricWidthWithoutGaps = segmentLength * itemCount;
        float metricWidthGaps = segmentGap * Math.max(0, itemCount - 1);
        float indicatorWidth = metricWidthWithoutGaps + metricWidthGaps;
        float indicatorStartX = (parent.getWidth() - indicatorWidth) / 2f;
        float indicatorStartY = parent.getHeight() - (bottomInset / 2f);

        //draw inactive indicators
        drawInactiveSegments(canvas, indicatorStartX, indicatorStartY, itemCount);

        // draw active indicator
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        //find active view to get progress and position
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is laid out; only the inactive segments are drawn then.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        // Progress is how far the first visible child has scrolled past the left edge. A left of
        // -90 with a width of 360 gives 0.25, which the accelerate-decelerate curve turns into
        // about 0.15.
        float activeViewProgress = (float) (left * -1) / (float) width;
        float interpolatedProgress = interpolator.getInterpolation(activeViewProgress);

        drawActiveSegment(canvas, indicatorStartX, indicatorStartY, activePosition, interpolatedProgress, itemCount);
    }
}
