/*
 * Backs the dialog's image pager with a mutable list of file paths. Each row loads its image
 * through GlideUtils and has a delete button. The delete button reports the row's current position
 * to the listener, which in turn calls removeImage. removeImage deletes both the file and the
 * entry. addImage and setImages grow or replace the list, and getImages exposes the list itself.
 */
package com.prirenia.wallet.presentation.receipts.capture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReceiptImagesAdapter extends RecyclerView.Adapter<ReceiptImagesAdapter.ReceiptImageViewHolder> {
    private final List<String> images = new ArrayList<>();
    private final ReceiptImageListener listener;

    void addImage(String image) {
        images.add(image);
        // The new entry is always last, so its index is size - 1.
        notifyItemInserted(images.size() - 1);
    }

    List<String> getImages() {
        // Returns the live internal list, so later adds or removals show up in what callers hold.
        return images;
    }

    @Override public void onBindViewHolder(ReceiptImageViewHolder holder, int position) {
        holder.bind(images.get(position));
    }

    @Override public ReceiptImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_receipt_image, parent, false);
        return new ReceiptImageViewHolder(view, listener);
    }

    /**
     * The index must be valid, or images.get throws. The file is deleted from disk before the
     * entry is removed and the row removal is announced.
     */
    void removeImage(int index) {
        File file = new File(images.get(index));
        if (file.exists()) {
            file.delete();
        }

        images.remove(index);
        notifyItemRemoved(index);
    }

    void setImages(List<String> receiptImages) {
        images.clear();
        images.addAll(receiptImages);
        // A full refresh is used because the whole list is replaced.
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return images.size();
    }

    interface ReceiptImageListener {
        void onImageDeleted(int index);
    }

    static class ReceiptImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageButton deleteButton;
        private final ReceiptImageListener listener;

        ReceiptImageViewHolder(View itemView, ReceiptImageListener listener) {
            super(itemView);

            this.listener = listener;
            imageView = (ImageView) itemView.findViewById(R.id.img_receipt);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btn_delete);
        }

        void bind(String image) {
            GlideUtils.with(imageView)
                    .load(image)
                    .into(imageView);
            // The click handler reads the holder's position at click time, so the index stays
            // correct after earlier rows are removed.
            deleteButton.setOnClickListener(this::onDeleteClick);
        }

        private void onDeleteClick(View v) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the adapter is mid-update. Such clicks are ignored
            // so that no wrong index reaches removeImage.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onImageDeleted(position);
        }
    }

    /**
     * The listener is passed to every holder created, so all rows report deletes to the same
     * receiver.
     */
    ReceiptImagesAdapter(ReceiptImageListener listener) {
        this.listener = listener;
    }
}
