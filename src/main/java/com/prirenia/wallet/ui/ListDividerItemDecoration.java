/*
 * Draws row separators with the theme's listDivider drawable, choosing each row's treatment from
 * the adapter's view type. getItemOffsets reserves divider-high space below activity rows. onDraw
 * paints a divider under a settings item only when a next row exists and is not a settings header.
 * Both methods compare view types against layout resource ids, so the adapter must report those
 * ids as its view types.
 */
package com.prirenia.wallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;

public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private Drawable divider;

    public ListDividerItemDecoration(Context context) {
        // Reads the drawable from the context's theme; the TypedArray is recycled at once because
        // only the drawable is kept.
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Children that report NO_POSITION, such as those being removed, leave outRect untouched.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            int viewType = parent.getAdapter().getItemViewType(position);
            if (viewType == R.layout.row_activity) {
                // Only the bottom edge gets space, equal to the divider's intrinsic height.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.setEmpty();
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            if (position != RecyclerView.NO_POSITION) {
                int viewType = parent.getAdapter().getItemViewType(position);
                // The value stays -1 when there is no next row, so the `nextViewType > 1` test
                // below fails for the last item.
                int nextViewType = -1;
                if (position + 1 < parent.getAdapter().getItemCount()) {
                    nextViewType = parent.getAdapter().getItemViewType(position + 1);
                }
                if (viewType == R.layout.row_setting_item && nextViewType > 1 && nextViewType != R.layout.row_setting_header) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

                    // The horizontal bounds follow the child's own padding, so the divider is
                    // inset like the row's content.
                    int left = child.getPaddingStart();
                    int right = child.getWidth() - child.getPaddingEnd();

                    // The divider starts just below the child's bottom margin and is as tall as
                    // its intrinsic height.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
