/*
 * Shows one earn-related settings row with a chevron, reveals an extra layout when the item is not
 * enabled, and reports taps to the callback as a SettingItem.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.SettingItem;
import com.prirenia.wallet.adapter.items.SettingProfileItem;
import com.prirenia.wallet.ui.Callback;

public class EarnViewHolder extends BaseViewHolder {

    private final Callback<SettingItem> listener;
    private TextView textView;
    private View earnLayout;

    public EarnViewHolder(View itemView, Callback<SettingItem> listener) {
        super(itemView);
        this.textView = (TextView) itemView.findViewById(R.id.text_item);
        this.earnLayout = itemView.findViewById(R.id.layout_earn);
        this.listener = listener;
    }

    private void onItemClick(SettingProfileItem settingItem, View view) {
        // The callback receives a new SettingItem built from the row's value, not the
        // SettingProfileItem that was bound.
        listener.accept(new SettingItem(settingItem.getValue()));
    }

    @Override
    public void bind(RowItem item) {
        SettingProfileItem settingItem = (SettingProfileItem) item;
        textView.setText(settingItem.getValue());
        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                VectorDrawableCompat.create(textView.getResources(),
                        R.drawable.ic_chevron_right, null),
                null);

        // The earn layout is GONE for enabled items and VISIBLE for items that are not enabled.
        earnLayout.setVisibility(settingItem.isEnabled() ? View.GONE : View.VISIBLE);

        // This is rebound on every bind so that a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener( view -> onItemClick(settingItem, view));
    }
}
