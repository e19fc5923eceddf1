/*
 * Wraps a Portfolio as a reaction-asset row. Rows match by the id of the portfolio's offer, and
 * isContentSame always returns false.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Portfolio;

public class ReactionAssetItem extends RowItem {

    private final Portfolio reactionAsset;

    public ReactionAssetItem(Portfolio asset) {
        this.reactionAsset = asset;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        // Both sides' offers must be non-null. This side's offer id must also be non-null, because
        // equals is called on it.
        return reactionAsset.getOffer().getId().equals(((ReactionAssetItem) item).getReactionAsset().getOffer().getId());
    }

    public Portfolio getReactionAsset() {
        return reactionAsset;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_reaction_asset;
    }

}
