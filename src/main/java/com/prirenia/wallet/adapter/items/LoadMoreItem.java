/*
 * A data-free row for the load-more layout. Any two such rows are the same item and always have
 * the same content, since they hold nothing that could change.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;

public class LoadMoreItem extends RowItem {

    public LoadMoreItem() {
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return true;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_load_more;
    }

}
