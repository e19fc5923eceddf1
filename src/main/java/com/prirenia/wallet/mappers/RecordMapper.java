/*
 * Copies a category into a PendingItem and an opinion into an IndexedLabel, passing each field
 * straight to the constructor in order.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.data.models.PendingItem;
import com.prirenia.wallet.model.Category;
import com.prirenia.wallet.model.Opinion;

public final class RecordMapper {

    public static PendingItem toRecord(Category data)
    {
        return new PendingItem(data.getId(), data.getName(), data.getImage(),
                data.getMultiplier(), data.getRemaining());
    }

    public static IndexedLabel toLabel(Opinion data)
    {
        return new IndexedLabel(data.getId(), data.getValue());
    }

}
