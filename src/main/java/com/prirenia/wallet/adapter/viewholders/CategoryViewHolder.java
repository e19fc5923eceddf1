/*
 * Shows one settings row as a single text view, coloured and labelled from a SettingItem with a
 * chevron drawn on its right side, and hands that item to the callback when the row is tapped.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.SettingItem;
import com.prirenia.wallet.ui.Callback;

public class CategoryViewHolder extends BaseViewHolder {

    private TextView textView;
    private final Callback<SettingItem> listener;

    public CategoryViewHolder(View itemView, Callback<SettingItem> listener) {
        super(itemView);
        // The row's root view must itself be a TextView, because any other root layout fails this
        // cast with a ClassCastException.
        this.textView = (TextView) itemView;
        this.listener = listener;
    }

    private void onItemClick(SettingItem settingItem, View view) {
        listener.accept(settingItem);
    }

    @Override
    public void bind(RowItem item) {
        SettingItem settingItem = (SettingItem) item;
        textView.setText(settingItem.getLabelResId());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), settingItem.getColorResId()));
        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                VectorDrawableCompat.create(textView.getResources(),
                        R.drawable.ic_chevron_right, null),
                null);

        // The listener is replaced on every bind so that a recycled row reports the item it now
        // shows, not one it showed earlier.
        itemView.setOnClickListener( view -> onItemClick(settingItem, view));
    }
}
