/*
 * Row holder that ignores its item and only forwards taps on the whole row view to the click
 * listener given at construction.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;

import com.prirenia.wallet.adapter.items.RowItem;

public class ActionViewHolder extends BaseViewHolder {

    private final View.OnClickListener clickListener;

    public ActionViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);

        this.clickListener = clickListener;
    }

    @Override
    public void bind(RowItem item) {
        itemView.setOnClickListener(clickListener::onClick);
    }
}
