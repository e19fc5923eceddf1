/*
 * Wraps a Breakdown as the lifetime-rewards row. Any two rows of this layout count as the same
 * item whatever their Breakdown, and isContentSame always returns false, so content is never
 * treated as unchanged.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Breakdown;

public class LifetimeRewardsItem extends RowItem {

    private Breakdown rewards;

    public LifetimeRewardsItem(final Breakdown rewards) {
        this.rewards = rewards;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }

        return true;
    }

    public Breakdown getRewards() {
        return rewards;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_lifetime_rewards;
    }
}
