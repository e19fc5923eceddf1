/*
 * Holds a mutable list of choice options for a RecyclerView and lets the user drag rows to reorder
 * them. Each row shows the option label and, when the option value is non-empty, an image loaded
 * from that value through GlideUtils. A drag starts from a touch on the reorder icon or from a
 * long click on the row, in both cases through the shared ItemTouchHelper and only while
 * reordering is enabled. The touch helper's callback calls moveItem to change the list order, and
 * getItems exposes that same list so the current order can be read.
 */
package com.prirenia.wallet.presentation.poll.sort;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {
    private final ItemTouchHelper touchHelper;
    /**
     * Owned by the adapter: setItems copies the given elements in, and getItems returns this live
     * list rather than a copy.
     */
    private final List<ChoiceOption> items;
    private boolean reorderEnabled = true;

    SortAdapter(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
        this.items = new ArrayList<>();
    }

    public List<ChoiceOption> getItems() {
        return items;
    }

    void moveItem(int oldPos, int newPos) {
        // newPos indexes the list after removal; for [A,B,C], moving 0 to 2 gives [B,C] and then
        // [B,C,A].
        ChoiceOption item = items.remove(oldPos);
        items.add(newPos, item);
        notifyItemMoved(oldPos, newPos);
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sort_item, parent, false);

        return new SortViewHolder(view, touchHelper);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        // Each bind replaces the row's listeners with ones that capture this item and the current
        // flag.
        holder.bind(items.get(position), reorderEnabled);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ChoiceOption> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    void setReorderEnabled(boolean enabled) {
        reorderEnabled = enabled;
        // Rebinds every row, so the listeners pick up the new flag.
        notifyDataSetChanged();
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ImageView reorderIcon;
        private final ImageView optionIcon;
        private final ItemTouchHelper touchHelper;

        @SuppressLint("ClickableViewAccessibility")
        private void bind(ChoiceOption item, boolean reorderEnabled) {
            text.setText(item.getLabel());

            reorderIcon.setOnTouchListener((view, motionEvent) -> {
                // Dragging begins on the first touch of the handle; returning false leaves the
                // touch unconsumed.
                if (reorderEnabled && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(this);
                }
                return false;
            });

            itemView.setOnLongClickListener(view -> {
                if (reorderEnabled) {
                    touchHelper.startDrag(this);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            });

            // Hidden for a null or empty value, but a load is still requested for every bind.
            optionIcon.setVisibility(item.getValue() == null || item.getValue().isEmpty() ? View.GONE : View.VISIBLE);
            GlideUtils.with(optionIcon)
                    .load(item.getValue())
                    .into(optionIcon);
        }

        private SortViewHolder(View view, ItemTouchHelper touchHelper) {
            super(view);
            text = view.findViewById(R.id.text_item);
            reorderIcon = view.findViewById(R.id.img_reorder);
            optionIcon = view.findViewById(R.id.img_option);
            this.touchHelper = touchHelper;
        }
    }
}
