/*
 * Lays children out left to right and wraps to a new row when the next child would cross the right
 * padding. Horizontal and vertical spacing are read from attributes. onMeasure does all the
 * placement work and stores each child's top-left corner in its FlowLayoutParams; onLayout only
 * reads those stored positions back, so a layout pass depends on a measure pass having run first.
 * checkLayoutParams and the generateLayoutParams overloads make every child carry
 * FlowLayoutParams, so the casts hold.
 */
package com.prirenia.wallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirenia.wallet.StyleableIds;

public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is read as horizontal spacing and index 3 as vertical spacing; both default to 0
        // pixels when unset. recycle runs in finally even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsPrimary);
        try {
            horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
            verticalSpacing = typedArray.getDimensionPixelSize(3, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected FlowLayout.FlowLayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.FlowLayoutParams(FlowLayout.FlowLayoutParams.WRAP_CONTENT, FlowLayout.FlowLayoutParams.WRAP_CONTENT);
    }

    @Override
    public FlowLayout.FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.FlowLayoutParams(getContext(), attrs);
    }

    @Override
    protected FlowLayout.FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converts foreign params by copying only their width and height into a new
        // FlowLayoutParams.
        return new FlowLayout.FlowLayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayout.FlowLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final FlowLayout.FlowLayoutParams lp = (FlowLayout.FlowLayoutParams) child.getLayoutParams();
            // Stored positions are relative to this view and already include the left and top
            // padding, so the l and t arguments are not used.
            int childLeft = lp.positionX;
            int childTop = lp.positionY;

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int lineMaxWidth = widthSize - getPaddingRight();
        // With an UNSPECIFIED width mode nothing wraps and every child goes on one row.
        boolean constraint = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        height = getPaddingTop();

        int lineWidth = getPaddingLeft();
        int lineHeight = 0;
        // stays 0 when there are no children
        int spacing = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            final FlowLayout.FlowLayoutParams lp = (FlowLayout.FlowLayoutParams) child.getLayoutParams();
            spacing = horizontalSpacing;

            // Example: width 300, padding 10 and children 100 wide with spacing 8 give
            // lineMaxWidth 290. Children land at x 10 and 118 and lineWidth becomes 226. The third
            // child wraps because 226 plus 100 exceeds 290, which records a row width of 218.
            if (constraint && lineWidth + child.getMeasuredWidth() > lineMaxWidth) {
                height += lineHeight + verticalSpacing;
                lineHeight = 0;
                // Removes the spacing added after the last child of the finished row.
                width = Math.max(width, lineWidth - spacing);
                lineWidth = getPaddingLeft();
            }
            lp.positionX = lineWidth;
            lp.positionY = height;

            lineWidth += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }

        if (count > 0) {
            height += lineHeight;
            // The last row never reaches the wrap branch, so its height and width are added here.
            width = Math.max(width, lineWidth - spacing);
        }
        width += getPaddingRight();
        height += getPaddingBottom();
        // resolveSize fits the desired size to the parent's spec: it is the exact size for
        // EXACTLY, capped for AT_MOST and unchanged for UNSPECIFIED.
        setMeasuredDimension(ViewGroup.resolveSize(width, widthMeasureSpec), ViewGroup.resolveSize(height, heightMeasureSpec));
    }

    public static class FlowLayoutParams extends LayoutParams {

        /**
         * Written during onMeasure and read in onLayout, so they are only valid after a measure
         * pass.
         */
        int positionX;
        int positionY;

        public FlowLayoutParams(Context ctx, AttributeSet attrs) {
            super(ctx, attrs);
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
