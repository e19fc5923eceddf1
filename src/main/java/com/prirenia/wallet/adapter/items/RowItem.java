/*
 * Base for the row types. Each subclass supplies its layout resource id and two comparisons, one
 * for identity and one for content.
 */
package com.prirenia.wallet.adapter.items;

public abstract class RowItem {

    public abstract int getLayoutResId();

    abstract public boolean isContentSame(final RowItem item);

    public abstract boolean isSameItem(final RowItem item);

    /**
     * Rows whose layout ids are equal match. Subclasses call this before casting the argument.
     */
    boolean isSameLayout(final RowItem item) {
        return item.getLayoutResId() == getLayoutResId();
    }

}
