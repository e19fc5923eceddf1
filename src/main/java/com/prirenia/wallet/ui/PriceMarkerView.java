/*
 * Chart marker that shows the date, time and amount of the highlighted point, read from the
 * BalanceSnapshot that each Entry carries as its data. refreshContent fills the three text views
 * before the base class measures the marker, and getOffset places it centred above the touched
 * point.
 */
package com.prirenia.wallet.ui;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.utils.DateUtils;

import java.text.DecimalFormat;

public class PriceMarkerView extends MarkerView {

    private final TextView dateText;

    private final TextView timeText;

    private final TextView priceText;

    public PriceMarkerView(Context context) {
        super(context, R.layout.view_price_marker);

        dateText = findViewById(R.id.text_date);
        timeText = findViewById(R.id.text_time);
        priceText = findViewById(R.id.text_price);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Every entry in the chart must carry a BalanceSnapshot as its data, or this cast fails.
        BalanceSnapshot balanceSnapshot = (BalanceSnapshot)e.getData();

        dateText.setText(DateUtils.formatDate(balanceSnapshot.getDate().getTime()));
        timeText.setText(DateUtils.formatTime(balanceSnapshot.getDate().getTime()));
        // Example: 1234.5 becomes 1,234.50; the separators follow the default locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        priceText.setText(getContext().getString(R.string.price_marker_format, df.format(balanceSnapshot.getAmount())));

        // The base call comes last so the marker is laid out with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height puts the marker's bottom centre on the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
