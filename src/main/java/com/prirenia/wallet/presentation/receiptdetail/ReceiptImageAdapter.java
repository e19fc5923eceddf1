/*
 * Supplies the detail screen's horizontal image list. It keeps its own list of image strings and
 * inflates one row_image row per entry. Each row's ImageView loads its string through GlideUtils.
 */
package com.prirenia.wallet.presentation.receiptdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiptImageAdapter extends RecyclerView.Adapter<ReceiptImageAdapter.ReceiptImageViewHolder> {
    private final List<String> images = new ArrayList<>();

    ReceiptImageAdapter() {
    }

    /**
     * The position indexes the internal list directly, so it stays within getItemCount.
     */
    @Override public void onBindViewHolder(ReceiptImageViewHolder holder, int position) {
        holder.bind(images.get(position));
    }

    @Override public ReceiptImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        return new ReceiptImageViewHolder(view);
    }

    /**
     * Copies the array into the adapter's own list, replacing any earlier contents. A null array
     * makes Arrays.asList throw.
     */
    void setImages(String[] receiptImages) {
        images.clear();
        images.addAll(Arrays.asList(receiptImages));
        // A full refresh is used because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return images.size();
    }

    /**
     * Keeps the row's ImageView lookup so that binding only has to start a load.
     */
    static class ReceiptImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        ReceiptImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        void bind(String image) {
            GlideUtils.with(imageView)
                    .load(image)
                    .into(imageView);
        }
    }
}
