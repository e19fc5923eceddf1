/*
 * Wraps a Person as a comment row using the comment layout. Both isSameItem and isContentSame
 * always return false, so no comment row ever matches another row, not even itself.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Person;

public class CommentItem extends RowItem {

    private Person comment;

    public CommentItem(Person comment) {
        this.comment = comment;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        return false;
    }

    public Person getComment() {
        return comment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_comment;
    }
}
