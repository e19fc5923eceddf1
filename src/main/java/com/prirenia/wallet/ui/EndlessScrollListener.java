/*
 * Asks a callback for more items once a downward scroll brings the last visible item within a
 * threshold of the end of the list. onScrolled reads the last visible position from the layout
 * manager, calls refresh once, and then stays silent until reset clears the loading flag. The
 * owner must call reset after each load finishes, and must set the callback through
 * setOnLoadMoreListener before the first scroll that reaches the threshold.
 */
package com.prirenia.wallet.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many items short of the end the last visible position may be before a load is requested.
     */
    private int visibleThreshold = 10;

    /**
     * Set when refresh is requested, and blocks further requests until reset is called.
     */
    private boolean loading = false;

    private final RecyclerView.LayoutManager layoutManager;

    private int lastVisiblePosition = 0;

    private Refreshable callback;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest of the per-span last positions, or 0 for an empty array; for example,
     * {7, 9, 8} gives 9.
     */
    private int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Upward scrolls and passes with dy of zero never trigger a load.
        if (dy <= 0) {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisiblePosition = findMax(lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // Example: with 40 items and last visible position 30, 40 <= 30 + 10 holds and a load is
        // requested; at position 29 it does not.
        if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
            callback.refresh();
            loading = true;
        }
    }

    public void reset() {
        this.loading = false;
    }

    public void setOnLoadMoreListener(Refreshable callback) {
        this.callback = callback;
    }
}
