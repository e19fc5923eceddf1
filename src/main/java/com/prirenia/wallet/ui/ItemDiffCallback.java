/*
 * Lets DiffUtil compare two RowItem lists. Item identity is delegated to isSameItem and content
 * equality to isContentSame.
 */
package com.prirenia.wallet.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.prirenia.wallet.adapter.items.RowItem;

import java.util.List;

public class ItemDiffCallback extends DiffUtil.Callback {

    private List<? extends RowItem> oldItems;
    private List<? extends RowItem> newItems;

    public ItemDiffCallback(List<? extends RowItem> oldItems, List<? extends RowItem> newItems) {
        // Both lists are kept by reference, not copied, so they must not change while a diff is
        // being computed.
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).isSameItem(newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame has already matched.
        return oldItems.get(oldItemPosition).isContentSame(newItems.get(newItemPosition));
    }

    /**
     * getNewListSize counts the new list and getOldListSize the old one; swapping them would index the wrong list.
     */
    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
