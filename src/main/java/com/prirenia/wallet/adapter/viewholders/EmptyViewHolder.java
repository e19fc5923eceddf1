/*
 * Placeholder row holder whose bind does nothing, leaving the inflated layout exactly as it is.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;

import com.prirenia.wallet.adapter.items.RowItem;

public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(RowItem item) {

    }
}
