/*
 * Wraps an Interest as a row keyed by its variable id, compared with ==. Content matches when both
 * the name and the icon URL are equal.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Interest;

public class InterestItem extends RowItem {

    private Interest interest;

    public InterestItem(final Interest interest) {
        this.interest = interest;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        final Interest that = ((InterestItem) item).interest;
        // The name result is held while the icon URL is checked. A URL mismatch returns false at
        // once, and otherwise the name result decides. Name and icon URL must be non-null on this
        // side.
        final boolean same = interest.getName().equals(that.getName());
        if (!interest.getIconUrl().equals(that.getIconUrl())) {
            return false;
        }

        return same;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }

        return interest.getVariableId() == ((InterestItem) item).interest.getVariableId();
    }

    public Interest getInterest() {
        return interest;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_interest;
    }

}
