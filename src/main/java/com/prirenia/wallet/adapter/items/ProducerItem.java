/*
 * Wraps an Item as a producer row identified by account name. Content matches when the voted flag,
 * the percentage and the account name all agree.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Item;

public class ProducerItem extends RowItem {

    private final Item producer;

    public ProducerItem(final Item producer) {
        this.producer = producer;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        final Item that = ((ProducerItem) item).producer;
        if (producer.isVoted() != that.isVoted()) {
            return false;
        }

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.producer.getPercentage(), that.getPercentage()) != 0) {
            return false;
        }

        return producer.getAccountName().equals(that.getAccountName());
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }

        // The account name must be non-null on this side, because equals is called on it.
        return producer.getAccountName().equals(((ProducerItem) item).producer.getAccountName());
    }

    public Item getProducer() {
        return producer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_producer;
    }
}
