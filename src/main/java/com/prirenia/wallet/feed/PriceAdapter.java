/*
 * Holds two kinds of coin rows: asset rows, rebuilt as a group from a list of Quote values, and
 * reaction asset rows, each added or replaced one at a time from a Portfolio. submitAssets keeps
 * the reaction rows and replaces all asset rows through DiffUtil, while upsertAsset edits a single
 * position and notifies only that one. Both holder types share the one Callback given at
 * construction.
 */
package com.prirenia.wallet.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.SupportedCoins;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.CoinChartViewHolder;
import com.prirenia.wallet.adapter.viewholders.CoinViewHolder;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.adapter.items.AssetItem;
import com.prirenia.wallet.adapter.items.ReactionAssetItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class PriceAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Mixes AssetItem and ReactionAssetItem rows; the layout id of each row tells them apart
     * before any cast.
     */
    private final List<RowItem> items;

    private final Callback<String> listener;

    public PriceAdapter(@NonNull final Callback<String> listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.row_asset:
                return new CoinViewHolder(view, listener);
            case R.layout.row_reaction_asset:
                return new CoinChartViewHolder(view, listener);
            default:
                throw new IllegalArgumentException("Unknown view type for PriceAdapter!");
        }
    }


    /**
     * Reaction rows keep their relative order and come first, so e.g. two reaction rows plus three
     * quotes give five rows with the assets at positions 2 to 4.
     */
    public void submitAssets(List<Quote> assets) {
        final List<RowItem> temp = new ArrayList<>();

        // Keep every non-asset row, then append the new asset rows
        for (RowItem item : this.items) {
            if (item.getLayoutResId() != R.layout.row_asset)
                temp.add(item);
        }

        for (Quote entity : assets) {
            temp.add(new AssetItem(entity));
        }

        // The diff is computed against the live list before that list is cleared.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, temp));

        this.items.clear();
        this.items.addAll(temp);

        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutResId();
    }

    public void upsertAsset(Portfolio portfolio) {
        // Position of this coin's name in SupportedCoins, or -1 when the name is not in that list.
        final int index = SupportedCoins.supportedCoins.indexOf(portfolio.getOffer().getName());

        int exists = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLayoutResId() == R.layout.row_reaction_asset) {
                ReactionAssetItem temp = (ReactionAssetItem) items.get(i);

                // Coins are matched by offer name with equals, so the first reaction row with the
                // same name is the one replaced.
                if (temp.getReactionAsset().getOffer().getName().equals(portfolio.getOffer().getName())) {
                    exists = i;
                    break;
                }
            }
        }

        if (exists >= 0) {
            this.items.set(exists, new ReactionAssetItem(portfolio));
            notifyItemChanged(exists);
        } else {
            int topIndex = 0;
            // The clamp keeps the insert in range: index -1 becomes 0, and with 2 rows index 3
            // becomes min(3, 1) = 1. Because the upper bound is size - 1, a new row is never
            // placed after the last one, and an empty list always inserts at 0.
            if (!items.isEmpty())
                topIndex = Math.max(0, Math.min(index, this.items.size() - 1));

            this.items.add(topIndex, new ReactionAssetItem(portfolio));
            notifyItemInserted(topIndex);
        }
    }
}
