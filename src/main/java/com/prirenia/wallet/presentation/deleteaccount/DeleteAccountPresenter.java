package com.prirenia.wallet.presentation.deleteaccount;

import com.prirenia.wallet.base.Presenter;

/**
 * Presenter interface for deleting account
 */

public interface DeleteAccountPresenter extends Presenter {
    /**
     * Called when the user confirms deleting the account with
     * their password
     * @param password the account password
     */
    void onDeleteConfirmed(char[] password);
}
