/*
 * Wraps one Transaction as a list row using the account-info layout. isSameItem treats any two
 * rows of this layout as the same row, and isContentSame compares label, amount, date, total, tax,
 * balance and due date in turn, returning false at the first difference.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Transaction;

public class AccountInfoItem extends RowItem {

    private Transaction account;

    public AccountInfoItem(final Transaction account) {
        this.account = account;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        // The cast assumes the argument is another AccountInfoItem, and any other RowItem throws
        // ClassCastException. Label, amount, date, total and tax are read without null checks, so
        // they must be non-null on both sides.
        final Transaction that = ((AccountInfoItem) item).account;
        if (!account.getLabel().equals(that.getLabel())) {
            return false;
        }

        // compareTo is used rather than equals, so values that order as equal count as unchanged.
        if (account.getAmount().compareTo(that.getAmount()) != 0) {
            return false;
        }

        if (account.getDate().compareTo(that.getDate()) != 0) {
            return false;
        }

        if (account.getTotal().compareTo(that.getTotal()) != 0) {
            return false;
        }

        if (account.getTax().compareTo(that.getTax()) != 0) {
            return false;
        }


        // Balance and due date may be null: both null counts as same, one null counts as changed,
        // and otherwise compareTo decides.
        if (account.getBalance() == null) {
            if (that.getBalance() != null) {
                return false;
            }
        } else if (that.getBalance() == null) {
            return false;
        } else if (account.getBalance().compareTo(that.getBalance()) != 0) {
            return false;
        }

        if (account.getDueDate() == null) {
            if (that.getDueDate() != null) {
                return false;
            }
        } else if (that.getDueDate() == null) {
            return false;
        } else if (account.getDueDate().compareTo(that.getDueDate()) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        // No identity field is compared, so any two account-info rows match here.
        if (!isSameLayout(item)) {
            return false;
        }

        return true;
    }

    public Transaction getAccount() {
        return account;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_account_info;
    }

}
