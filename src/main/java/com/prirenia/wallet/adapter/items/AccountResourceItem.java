/*
 * Wraps an Amounts value and the ResourceKind it belongs to as a list row. Identity is the owner
 * kind alone. Content compares the base, net, gross and tax amounts, where gross and tax may be
 * null.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.ResourceKind;
import com.prirenia.wallet.data.models.Amounts;

public class AccountResourceItem extends RowItem {

    private Amounts account;
    private ResourceKind owner;

    public AccountResourceItem(final Amounts account, ResourceKind owner) {
        this.account = account;
        this.owner = owner;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        // The cast assumes another AccountResourceItem. Base and net amounts are dereferenced
        // without null checks.
        final Amounts that = ((AccountResourceItem) item).account;
        if (account.getBaseAmount().compareTo(that.getBaseAmount()) != 0) {
            return false;
        }

        if (account.getNetAmount().compareTo(that.getNetAmount()) != 0) {
            return false;
        }

        // A gross amount that is null on only one side counts as changed.
        if (account.getGrossAmount() == null ? that.getGrossAmount() != null : (that.getGrossAmount() == null || account.getGrossAmount().compareTo(that.getGrossAmount()) != 0)) {
            return false;
        }

        // Tax follows the same null rule as gross: both null is same, one null is changed, and
        // otherwise compareTo must return zero.
        return account.getTaxAmount() == null ? that.getTaxAmount() == null : (that.getTaxAmount() != null && account.getTaxAmount().compareTo(that.getTaxAmount()) == 0);
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }

        // Owners are compared with ==, which checks reference identity.
        return owner == ((AccountResourceItem) item).owner;
    }

    public Amounts getResource() {
        return account;
    }

    public ResourceKind getOwner() {
        return owner;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_account_resource;
    }

}
