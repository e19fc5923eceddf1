/*
 * Shows a list of BaseRequest entries as activity rows, built by submitReferrals and applied
 * through DiffUtil. Every view type becomes an ActivityViewHolder holding the listener set through
 * setListener.
 */
package com.prirenia.wallet.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.adapter.viewholders.ActivityViewHolder;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.common.state.ActivityType;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.adapter.items.ActivityItem;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class ReferralsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Read only when a holder is created, so it should be set before rows first appear; holders
     * made earlier keep the older value, possibly null.
     */
    private Callback<BaseRequest> listener;
    private List<ActivityItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(viewType, parent, false);
        // No switch on viewType here: whatever layout id getItemViewType reports is inflated and
        // bound by an ActivityViewHolder.
        return new ActivityViewHolder(view, listener);
    }

    public void setListener(Callback<BaseRequest> listener) {
        this.listener = listener;
    }

    public void submitReferrals(List<BaseRequest> requests) {
        List<ActivityItem> activityItems = new ArrayList<>();
        for (BaseRequest base: requests) {
            // Referral entries are not shown in this list
            if (base.getProvider() == ActivityType.REFERRAL)
                continue;

            activityItems.add(new ActivityItem(base));
        }

        // The new list is a separate object, so assigning it afterwards leaves the diff's old list
        // untouched; an empty or all-referral input removes every row.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, activityItems));

        this.items = activityItems;
        // Dispatched after the assignment so counts line up with the changes.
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
