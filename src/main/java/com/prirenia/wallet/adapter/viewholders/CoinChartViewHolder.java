/*
 * Shows one portfolio offer as a row with a logo, name, price, 24-hour change, an optional react
 * section and a small chart of its holdings. The constructor finds the views and calls setupChart
 * once, so the chart is a static, non-interactive sparkline. Each bind then formats the offer
 * values, rebinds both click handlers and replaces the chart data through setChartData. The row
 * and the react button both report the offer name to the same callback.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.ReactionAssetItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.utils.AmountFormatter;
import com.prirenia.wallet.utils.ColorGradient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CoinChartViewHolder extends BaseViewHolder {
    /**
     * Receives the offer name from both the row tap and the react button.
     */
    private final Callback<String> listener;

    private final ImageView logoImage;
    private final LineChart priceChart;
    private final TextView nameText;
    private final TextView symbolText;
    private final TextView priceText;
    private final TextView changeText;
    private final TextView reactionTitleText;
    private final TextView rewardText;
    private final Button reactButton;
    private final View reactLayout;

    public CoinChartViewHolder(View itemView, Callback<String> listener) {
        super(itemView);
        this.listener = listener;

        priceChart = itemView.findViewById(R.id.chart_price);
        logoImage = itemView.findViewById(R.id.img_logo);
        nameText = itemView.findViewById(R.id.text_name);
        symbolText = itemView.findViewById(R.id.text_symbol);
        priceText = itemView.findViewById(R.id.text_price);
        changeText = itemView.findViewById(R.id.text_change_24h);
        reactionTitleText = itemView.findViewById(R.id.text_reaction_title);
        rewardText = itemView.findViewById(R.id.text_reward);
        reactButton = itemView.findViewById(R.id.btn_react);
        reactLayout = itemView.findViewById(R.id.layout_react);

        setupChart();
    }

    /**
     * Zero counts as positive, so an unchanged price uses the positive colour.
     */
    private void setChangeColor(BigDecimal todayChange) {
        if (todayChange.signum() >= 0) {
            changeText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPercentPositive));
        } else {
            changeText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPercentNegative));
        }
    }

    private void onItemClicked(Portfolio portfolio, View view) {
        listener.accept(portfolio.getOffer().getName());
    }

    private void onReactClicked(Portfolio portfolio, View view) {
        listener.accept(portfolio.getOffer().getName());
    }

    /**
     * Turns each snapshot into an entry, in list order, with the date's epoch milliseconds as x
     * and the amount as a float y. The gradient gets one colour per snapshot, so its length
     * matches the number of points. Value labels are off, and the 500 ms animation on both axes
     * replays on every bind.
     */
    private void setChartData(List<BalanceSnapshot> snapshots) {
        List<Entry> yValues = new ArrayList<>();

        for (BalanceSnapshot snapshot : snapshots) {
            yValues.add(new Entry(snapshot.getDate().getTime(), snapshot.getAmount().floatValue()));
        }

        LineDataSet dataSet = new LineDataSet(yValues, "DataSet");
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircles(false);
        dataSet.setColors(ColorGradient.gradientColors("#2453CD", "#ACE3F3", snapshots.size()));
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_asset_chart));

        LineData data = new LineData(dataSet);
        data.setDrawValues(false);

        priceChart.setData(data);
        priceChart.animateXY(500, 500);
        priceChart.invalidate();
    }

    /**
     * Disables touch, drag, scaling, the legend, the description and all axes, and removes the
     * viewport offsets so the line fills the whole view edge to edge.
     */
    private void setupChart() {
        priceChart.getDescription().setEnabled(false);
        priceChart.setTouchEnabled(false);
        priceChart.setDragEnabled(false);
        priceChart.setScaleEnabled(false);
        priceChart.setPinchZoom(false);
        priceChart.setDrawGridBackground(false);

        priceChart.setViewPortOffsets(0f, 0f, 0f, 0f);

        priceChart.getLegend().setEnabled(false);

        priceChart.getXAxis().setEnabled(false);
        priceChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = priceChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
    }

    @Override
    public void bind(RowItem item) {
        Portfolio reactionAsset = ((ReactionAssetItem)item).getReactionAsset();

        // Prices under 0.01 keep 8 decimals and all others keep 2; rounding mode 4 is BigDecimal
        // ROUND_HALF_UP. For example 0.000123456789 becomes "0.00012346" and 12.345 becomes
        // "12.35".
        boolean lowPrice = reactionAsset.getOffer().getMaximum().compareTo(BigDecimal.valueOf(0.01)) < 0;
        String price = reactionAsset.getOffer().getMaximum().setScale(lowPrice ? 8 : 2, 4).toString();
        // The fee is shown as the 24-hour percent, also rounded half up to two decimals, and its
        // sign picks the text colour below.
        String todayPercent = reactionAsset.getOffer().getFee().setScale(2, 4).toString();

        itemView.setOnClickListener(view -> onItemClicked(reactionAsset, view));
        reactButton.setOnClickListener(view -> onReactClicked(reactionAsset, view));

        GlideUtils
                .with(logoImage)
                .load(reactionAsset.getOffer().getDescription())
                .into(logoImage);

        nameText.setText(reactionAsset.getOffer().getId());
        symbolText.setText(reactionAsset.getOffer().getName());
        priceText.setText(AmountFormatter.format(price));
        changeText.setText(itemView.getContext().getString(R.string.format_change_24h, todayPercent));
        setChangeColor(reactionAsset.getOffer().getFee());

        reactionTitleText.setText(itemView.getContext().getString(R.string.format_react_title, reactionAsset.getOffer().getName()));
        rewardText.setText(AmountFormatter.formatAmount(BigDecimal.valueOf(reactionAsset.getOffer().getWeight())));
        // The react section appears only when the offer is both active and featured; otherwise it
        // is removed from the layout.
        reactLayout.setVisibility(reactionAsset.getOffer().isActive() && reactionAsset.getOffer().isFeatured() ? View.VISIBLE : View.GONE);

        setChartData(reactionAsset.getHoldings());
    }
}
