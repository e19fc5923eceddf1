/*
 * Holds a list of integer filters for the post-filters row. Any two such rows are the same item,
 * and isContentSame always returns false.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class PostFiltersItem extends RowItem {

    private final List<Integer> filters;

    public PostFiltersItem(List<Integer> filters) {
        // The caller's list is copied, so later changes to it do not reach this row. A null
        // argument throws NullPointerException from addAll. getFilters returns this internal copy.
        this.filters = new ArrayList<>();
        this.filters.addAll(filters);
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }
        return true;
    }

    public List<Integer> getFilters() {
        return filters;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_post_filters;
    }

}
