/*
 * Common base for the RecyclerView row holders here; each subclass casts the RowItem in bind to
 * its own item type.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.adapter.items.RowItem;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(RowItem item);
}
