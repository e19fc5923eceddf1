/*
 * Shows a settings section header by filling its text view from the item's string resource; the
 * row takes no taps.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.SettingHeaderItem;

public class HeaderViewHolder extends BaseViewHolder {

    private TextView headerView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.headerView = itemView.findViewById(R.id.text_header);
    }

    @Override
    public void bind(RowItem item) {
        // The item must be a SettingHeaderItem, and any other RowItem type fails this cast.
        SettingHeaderItem headerItem = (SettingHeaderItem) item;

        headerView.setText(headerItem.getTextResId());
    }
}
