/*
 * Binds a Quote from an AssetItem into a market row showing a logo, symbol and id texts, the price
 * and the 24-hour change. Price precision follows the same rule as the chart row. The row and the
 * view button both send the quote id to one callback.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.AssetItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.utils.AmountFormatter;

import java.math.BigDecimal;

public class CoinViewHolder extends BaseViewHolder {
    private final Callback<String> listener;

    private final ImageView logoImage;
    private final TextView nameText;
    private final TextView symbolText;
    private final TextView priceText;
    private final TextView changeText;
    private final MaterialButton viewButton;

    public CoinViewHolder(View itemView, Callback<String> listener) {
        super(itemView);
        this.listener = listener;

        logoImage = itemView.findViewById(R.id.img_logo);
        nameText = itemView.findViewById(R.id.text_name);
        symbolText = itemView.findViewById(R.id.text_symbol);
        priceText = itemView.findViewById(R.id.text_price);
        changeText = itemView.findViewById(R.id.text_change_24h);
        viewButton = itemView.findViewById(R.id.btn_view);
    }

    /**
     * A zero change counts as positive and takes the positive colour.
     */
    private void setChangeColor(BigDecimal todayChange) {
        if (todayChange.signum() >= 0) {
            changeText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPercentPositive));
        } else {
            changeText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPercentNegative));
        }
    }

    private void onItemClicked(Quote quote, View view) {
        listener.accept(quote.getId());
    }

    private void onButtonClicked(Quote quote, View view) {
        listener.accept(quote.getId());
    }

    @Override
    public void bind(RowItem item) {
        Quote asset = ((AssetItem) item).getAsset();

        GlideUtils
                .with(logoImage)

                .load(asset.getNote())
                .into(logoImage);

        // Bids under 0.01 get 8 decimals and others get 2, rounded half up (mode 4); a bid of 0.5
        // becomes "0.50" before AmountFormatter sees it.
        boolean lowPrice = asset.getBid().compareTo(BigDecimal.valueOf(0.01)) < 0;
        String price = asset.getBid().setScale(lowPrice ? 8 : 2, 4).toString();
        // The ask value is used as the 24-hour percent, rounded half up to two places, and its
        // sign chooses the text colour.
        String todayPercent = asset.getAsk().setScale(2, 4).toString();

        nameText.setText(asset.getSymbol());
        symbolText.setText(asset.getId());
        priceText.setText(AmountFormatter.format(price));
        changeText.setText(itemView.getContext().getString(R.string.format_change_24h, todayPercent));
        setChangeColor(asset.getAsk());

        // Listeners are reset on every bind, so a recycled holder reports the quote it now shows.
        itemView.setOnClickListener(v -> onItemClicked(asset, v));
        viewButton.setOnClickListener(v -> onButtonClicked(asset, v));
    }

}
