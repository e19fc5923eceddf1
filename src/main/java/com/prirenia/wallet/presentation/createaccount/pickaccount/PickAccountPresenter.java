package com.prirenia.wallet.presentation.createaccount.pickaccount;

import com.prirenia.wallet.base.Presenter;

/**
 * Presenter interface for account creation.
 */

public interface PickAccountPresenter extends Presenter {
    /**
     * Called when the account name text changes, on every keystroke
     * @param accountName the current account name
     */
    void checkAccount(String accountName);

    /**
     * Called when the user clicks the "I'm feeling lucky" button to generate
     * a random account name
     */
    void generateAccount();
}
