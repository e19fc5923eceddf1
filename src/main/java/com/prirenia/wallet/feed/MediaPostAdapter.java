/*
 * Shows media entries with a single row type: submitMedia wraps each Entity in a MediaPostItem,
 * diffs the new list against the current one and then swaps it in. Every holder is a
 * MediaViewHolder sharing the listener passed to the constructor, and each row's layout id doubles
 * as its view type.
 */
package com.prirenia.wallet.feed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.BaseViewHolder;
import com.prirenia.wallet.adapter.viewholders.MediaViewHolder;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.adapter.items.MediaPostItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.ui.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class MediaPostAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    
    private final List<RowItem> items = new ArrayList<>();
    /**
     * Handed to each MediaViewHolder at creation, so every row reports to the same listener.
     */
    private final MediaViewHolder.MediaListener listener;

    public MediaPostAdapter(MediaViewHolder.MediaListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.row_media_post:
                return new MediaViewHolder(view, listener);
            default:
                // Any other layout id is rejected; this adapter throws IllegalStateException where
                // the others in this package throw IllegalArgumentException.
                throw new IllegalStateException("Unknown view type for MediaPostAdapter");
        }
    }

    public void submitMedia(List<Entity> media) {
        final List<RowItem> temp = new ArrayList<>();

        for (Entity entity : media) {
            temp.add(new MediaPostItem(entity));
        }

        // The callback is given the live items list, so the diff has to be taken before the clear
        // below; an empty media list removes every row.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, temp));

        items.clear();
        items.addAll(temp);

        // Sent after the swap so getItemCount already reflects the new list.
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
