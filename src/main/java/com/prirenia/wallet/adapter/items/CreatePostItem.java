/*
 * A data-free row for the create-post layout. Any two such rows count as the same item, yet
 * isContentSame always returns false, so content is never reported unchanged.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;

public class CreatePostItem extends RowItem {

    public CreatePostItem() {
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_create_post;
    }

}
