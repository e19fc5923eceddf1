package com.prirenia.wallet.presentation.createaccount.pickaccount;

import com.prirenia.wallet.base.PresenterView;

/**
 * View interface for account creation.
 */

public interface PickAccountView extends PresenterView<PickAccountPresenter> {
    /**
     * Show loading
     * @param loading true to show, otherwise false
     */
    void setLoading(boolean loading);

    /**
     * Show error if the account name is taken
     */
    void showAccountTaken();

    /**
     * Show error if the account name is the wrong format
     */
    void showBadFormat();

    /**
     * Called when there is no valid initial account name
     */
    void showEmptyAccount();

    /**
     * Called when the account name is available
     * @param accountName the account name
     */
    void onAccountAvailable(String accountName);

    /**
     * Clear all error messages from the view
     */
    void clearError();

    /**
     * Change the account text programatically
     * @param name the text
     */
    void setAccountText(String name);
}
