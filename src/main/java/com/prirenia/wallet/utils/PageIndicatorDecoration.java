/*
 * Draws a row of page dots below a horizontally paging RecyclerView, one dot per adapter item,
 * plus an active dot that slides between positions as the user scrolls. getItemOffsets reserves a
 * bottom strip on every item. onDrawOver centres the inactive dots in that strip, then overlays
 * the active dot at the first visible position, shifted by how far that page has scrolled off the
 * left edge. The layout manager must be a LinearLayoutManager, and all sizes are fixed dp values
 * converted with the system display density.
 */
package com.prirenia.wallet.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * System density, read once when the class loads and used to convert dp to pixels.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    private int activeColor = 0xFF0D1327;

    private int inactiveColor = 0xFF7279A1;

    private final Paint paint;

    private final int bottomPadding;

    private final float strokeWidth;

    private final float dotSize;

    private final float dotSpacing;

    private final Interpolator interpolator;

    public PageIndicatorDecoration() {

        bottomPadding = (int)(16 * density);

        strokeWidth = 4 * density;

        dotSize = 4 * density;

        dotSpacing = 8 * density;

        interpolator = new AccelerateDecelerateInterpolator();

        paint = new Paint();
        // Each circle has a 2 dp radius and a 4 dp stroke centred on its outline, so it renders as
        // a solid disc 8 dp across.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * The active dot moves progress times one step from its page's dot. Example: with 4 dp dots
     * and 8 dp gaps, page 1 at progress 0.5 sits at x + 12 + 6 = x + 18 dp; progress 0 lands
     * exactly on the page's dot.
     */
    private void drawActiveDot(Canvas canvas, float x, float y, int pageNumber, float progress) {

        paint.setColor(activeColor);
        float spacing = dotSize + dotSpacing;
        if (progress == 0) {
            float cx = x + spacing * pageNumber;
            canvas.drawCircle(cx, y, dotSize / 2, paint);
        } else {
            float cx = x + spacing * pageNumber + (dotSize * progress) + (dotSpacing * progress);
            canvas.drawCircle(cx, y, dotSize / 2, paint);
        }
    }

    /**
     * Draws count dots starting at x, one step of dot size plus gap apart.
     */
    private void drawInactiveDots(Canvas canvas, float x, float y, int count) {

        paint.setColor(inactiveColor);
        float spacing = dotSize + dotSpacing;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, dotSize / 2, paint);
            x += spacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the same bottom padding, which leaves room for the dots.
        outRect.bottom = bottomPadding;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int count = parent.getAdapter().getItemCount();
        // Example: 3 items need 3 × 4 + 2 × 8 = 28 dp; Math.max keeps the gap term at zero for an
        // empty adapter.
        float contentWidth = dotSize * count + Math.max(0, count - 1) * dotSpacing;
        float x = (parent.getWidth() - contentWidth) / 2;
        // The dots sit vertically in the middle of the reserved bottom strip.
        float y = parent.getHeight() - (bottomPadding / 2f);

        drawInactiveDots(canvas, x, y, count);

        LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();

        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item, only the inactive row is drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        View activeChild = layoutManager.findViewByPosition(activePosition);
        // left is zero or negative while the page moves off to the left, so -left / width grows
        // from 0 toward 1; left -540 on a page 1080 wide gives 0.5 before the interpolator eases
        // it.
        int width = activeChild.getWidth();
        int left = activeChild.getLeft();
        int right = activeChild.getRight();

        // Scroll progress of the active page, from 0 to 1
        float progress = interpolator.getInterpolation((float)(left * -1) / width);

        drawActiveDot(canvas, x, y, activePosition, progress);
    }
}
