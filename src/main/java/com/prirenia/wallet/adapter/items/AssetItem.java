/*
 * Wraps a Quote as an asset row. Rows match by quote id after a layout check, but isContentSame
 * always returns false, so a matched row is never reported as unchanged.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Quote;

public class AssetItem extends RowItem {

    private final Quote asset;

    public AssetItem(Quote asset) {
        this.asset = asset;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        // The id must be non-null on this side, because equals is called on it.
        return asset.getId().equals(((AssetItem) item).asset.getId());
    }

    public Quote getAsset() {
        return asset;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.row_asset;
    }

}
