/*
 * Grid cell for an Entity from a MediaPostItem. The name value is loaded by Glide into the image,
 * and a tap on the cell hands the entity to the MediaListener.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.MediaPostItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.data.models.Entity;

public class MediaViewHolder extends BaseViewHolder {

    public interface MediaListener {
        void onMediaSelected(Entity mediaPost);
    }

    private final ImageView mediaImage;
    private final MediaListener mediaListener;

    public MediaViewHolder(View itemView, MediaListener mediaListener) {
        super(itemView);
        mediaImage = itemView.findViewById(R.id.image_media);

        this.mediaListener = mediaListener;
    }

    /**
     * Reports the bound entity; the clicked view is unused.
     */
    private void onMediaClicked(Entity entity, View view) {
        mediaListener.onMediaSelected(entity);
    }

    @Override
    public void bind(RowItem item) {
        Entity mediaPost = ((MediaPostItem) item).getMediaPost();

        GlideUtils
                .with(itemView.getContext())
                .load(mediaPost.getName())
                .into(mediaImage);

        // The listener is reset on every bind, so a reused cell reports the entity it now shows.
        itemView.setOnClickListener(v -> onMediaClicked(mediaPost, v));
    }
}
