/*
 * Lists messaging contacts, one MessagingUserItem per UserSummary, with a listener that is set
 * after construction. submitContacts diffs the new rows against the current ones and then points
 * the items field at the new list.
 */
package com.prirenia.wallet.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.UserViewHolder;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.adapter.items.MessagingUserItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.ui.Callback;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class MessagingContactsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Read only when a holder is created, so holders built before setListener keep the value held
     * then, which may be null.
     */
    private Callback<UserSummary> listener;
    private List<RowItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.row_messaging_user:
                return new UserViewHolder(view, listener);
            default:
                throw new IllegalArgumentException("Unknown view type for MessagingContactsAdapter: " + viewType);
        }
    }

    /**
     * Call this before the list first shows rows; later calls do not reach holders that already
     * exist.
     */
    public void setListener(Callback<UserSummary> listener) {
        this.listener = listener;
    }

    public void submitContacts(List<UserSummary> contacts) {
        List<RowItem> temp = new ArrayList<>();

        for (UserSummary summary : contacts) {
            temp.add(new MessagingUserItem(summary));
        }

        // Reassigning items below, rather than clearing it, leaves the old list intact, and the
        // diff has already finished by then.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, temp));

        this.items = temp;
        // Dispatched after the field points at the new list so the counts match.
        diffResult.dispatchUpdatesTo(this);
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
