/*
 * Holds a title and a list of Transaction2 entries for the transfer-graph row. Any two rows of
 * this layout are the same item, and isContentSame always returns false.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Transaction2;

import java.util.List;

public class TransferGraphItem extends RowItem {

    private String title;
    private List<Transaction2> graphEntries;

    public TransferGraphItem(final String title, final List<Transaction2> graphEntries) {
        this.title = title;
        // The list is stored by reference, not copied, so changes the caller makes later show
        // through getGraphEntries.
        this.graphEntries = graphEntries;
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

    public String getTitle() {
        return title;
    }

    public List<Transaction2> getGraphEntries() {
        return graphEntries;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_transfer_graph;
    }
}
