/*
 * Wraps an Entity as a media-post row. Rows match when their layouts agree and the entity ids are
 * equal under ==. isContentSame always returns false.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Entity;

public class MediaPostItem extends RowItem {

    private final Entity mediaPost;

    public MediaPostItem(Entity mediaPost) {
        this.mediaPost = mediaPost;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return mediaPost.getId() == ((MediaPostItem) item).mediaPost.getId();
    }

    public Entity getMediaPost() {
        return mediaPost;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_media_post;
    }

}
