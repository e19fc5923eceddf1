/*
 * Builds the transfer history list: a chart row first, then one row per transaction, with changes
 * between successive lists animated by DiffUtil. Each row item reports its layout resource, which
 * also serves as the view type that picks the view holder. The chart holder reports period choices
 * to graphListener, and transaction rows report clicks to transferClickListener.
 */
package com.prirenia.wallet.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.ChartViewHolder;
import com.prirenia.wallet.adapter.viewholders.TransactionViewHolder;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.TransferGraphItem;
import com.prirenia.wallet.adapter.items.TransferItem;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<RowItem> items;

    private final Callback<Transaction2> transferClickListener;

    private final ChartViewHolder.PeriodListener graphListener;

    TransferAdapter(ChartViewHolder.PeriodListener graphListener, Callback<Transaction2> transferClickListener) {
        this.graphListener = graphListener;
        this.transferClickListener = transferClickListener;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource of the row
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // Only the two layouts that setItems produces are expected here. Any other view type
        // throws, so a new RowItem type needs its own case.
        switch (viewType) {
            case R.layout.row_transfer:
                return new TransactionViewHolder(view, transferClickListener);

            case R.layout.row_transfer_graph:
                return new ChartViewHolder(view, graphListener);

            default:
                throw new IllegalArgumentException("TransferAdapter: Unknown view type: " + viewType);
        }
    }

    /**
     * For three transactions the new list holds four rows: the chart at position 0 and the
     * transactions at 1 to 3. An empty list still yields the single chart row.
     */
    public void setItems(List<Transaction2> transactions, String range) {
        final List<RowItem> list = new ArrayList<>();
        final TransferGraphItem graphItem = new TransferGraphItem(range, transactions);

        list.add(graphItem);
        for (Transaction2 transactions2 : transactions) {
            final TransferItem transferItem = new TransferItem(transactions2);
            list.add(transferItem);
        }

        final ItemDiffCallback diffCallback = new ItemDiffCallback(items, list);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);

        // The diff is computed against the old list, but items must point at the new list before
        // dispatching. The notified RecyclerView then calls getItemCount and binds rows from this
        // list.
        items = list;
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutResId();
    }
}
