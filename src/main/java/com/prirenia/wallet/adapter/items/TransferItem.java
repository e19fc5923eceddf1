/*
 * Wraps a Transaction2 as a transfer row identified by name. Content matches when sender, amount
 * and status all agree. Both checks first require the same layout.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Transaction2;

public class TransferItem extends RowItem {

    private Transaction2 transfer;

    public TransferItem(final Transaction2 transfer) {
        this.transfer = transfer;
    }

    /**
     * All three checks run before the flag is returned, and the sender must be non-null on a.
     * Double.compare makes a NaN amount equal to another NaN.
     */
    private boolean isSameTransfer(final Transaction2 a, final Transaction2 b) {
        boolean same = true;
        if (!(a.getSender().equals(b.getSender()))) {
            same = false;
        }

        if (Double.compare(a.getAmount(), b.getAmount()) != 0) {
            same = false;
        }

        if (a.getStatus() != b.getStatus()) {
            same = false;
        }

        return same;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return isSameTransfer(transfer, ((TransferItem) item).transfer);
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        // A null name on this side never matches, not even another null name. The other side's
        // name may be null, and then it counts as different.
        return ((transfer.getName() != null) && transfer.getName().equals(((TransferItem) item).transfer.getName()));
    }

    public Transaction2 getTransfer() {
        return transfer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_transfer;
    }

}
