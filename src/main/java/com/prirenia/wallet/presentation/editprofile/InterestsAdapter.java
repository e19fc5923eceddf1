/*
 * Shows interests as selectable tiles in a RecyclerView. setInterests wraps each Interest in an
 * InterestItem and diffs the new rows against the current ones. A tap in a view holder calls back
 * through OnInterestToggleListener into updateSelection, which writes the new flag onto the
 * Interest and redraws that row. getSelectedInterests reads the flags back, so the selection lives
 * in the Interest objects that were handed to setInterests.
 */
package com.prirenia.wallet.presentation.editprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.InterestItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.ui.ItemDiffCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InterestsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Every element is an InterestItem, because setInterests adds only those, and the casts below
     * depend on it.
     */
    private List<RowItem> items = new ArrayList<>();
    private OnInterestToggleListener listener = this::updateSelection;

    public List<Interest> getSelectedInterests() {
        List<Interest> result = new ArrayList<>();
        for (RowItem row : items) {
            InterestItem interestRow = (InterestItem) row;
            if (interestRow.getInterest().isSelected()) {
                result.add(interestRow.getInterest());
            }
        }
        return result;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id (see getItemViewType), so it can be inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new InterestViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutResId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setInterests(List<Interest> interests) {
        List<RowItem> newItems = new ArrayList<>();
        for (Interest interest : interests) {
            newItems.add(new InterestItem(interest));
        }
        // The diff is computed against the old list before items is replaced. items is swapped
        // before the updates are dispatched, so the adapter already reports the new count when
        // RecyclerView applies them.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems));
        items = newItems;
        result.dispatchUpdatesTo(this);
    }

    private void updateSelection(int position, boolean isSelected) {
        // For example, tapping an unselected tile at position 2 calls this with (2, true): the
        // Interest's flag flips and only row 2 is rebound, which recolours it.
        InterestItem row = (InterestItem) items.get(position);
        row.getInterest().setSelected(isSelected);
        notifyItemChanged(position);
    }

    interface OnInterestToggleListener {
        void onInterestToggled(int position, boolean isSelected);
    }

    static class InterestViewHolder extends BaseViewHolder {
        private final OnInterestToggleListener listener;
        private CircleImageView imageIcon;
        private TextView nameText;
        private ImageView selectedIcon;
        private View background;

        public InterestViewHolder(View itemView, OnInterestToggleListener listener) {
            super(itemView);

            imageIcon = itemView.findViewById(R.id.imgIcon);
            nameText = itemView.findViewById(R.id.textName);
            selectedIcon = itemView.findViewById(R.id.imgSelected);
            background = itemView.findViewById(R.id.background);

            this.listener = listener;
        }

        @Override
        public void bind(RowItem row) {
            InterestItem item = (InterestItem) row;
            Interest interest = item.getInterest();
            nameText.setText(interest.getName());

            GlideUtils.with(imageIcon)
                    .load(interest.getIconUrl())
                    .into(imageIcon);

            // A selected tile gets white text on the selected background with the check icon
            // shown; an unselected tile uses the primary colour and hides the icon.
            int textColor = interest.isSelected() ? android.R.color.white : R.color.colorPrimary;
            nameText.setTextColor(ContextCompat.getColor(itemView.getContext(), textColor));

            int backgroundResId = interest.isSelected() ? R.drawable.bg_interest_selected : R.drawable.bg_interest;
            background.setBackgroundResource(backgroundResId);
            selectedIcon.setVisibility(interest.isSelected() ? View.VISIBLE : View.GONE);
            // The click listener is set on every bind because the captured Interest changes when a
            // holder is reused for another row.
            background.setOnClickListener(v -> onItemClick(interest, v));
        }

        private void onItemClick(Interest interest, View v) {
            // Passes the inverse of the current flag, so each tap toggles the tile. The position
            // is read at click time, so it matches the row's current place in the list.
            listener.onInterestToggled(getAdapterPosition(), !interest.isSelected());
        }
    }
}
