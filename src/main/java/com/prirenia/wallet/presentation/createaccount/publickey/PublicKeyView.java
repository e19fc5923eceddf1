package com.prirenia.wallet.presentation.createaccount.publickey;

import com.prirenia.wallet.base.PresenterView;

/**
 * View interface for account public key picking.
 */

public interface PublicKeyView extends PresenterView<PublicKeyPresenter> {
    /**
     * This method shows an error if the public key is invalid
     */
    void showInvalidKey();

    /**
     * Called when there is no valid initial public key.
     */
    void showEmptyKey();

    /**
     * Clears all error messages from the fragment
     */
    void clearError();

    /**
     * Called when a valid key is entered
     * @param key the public key the user entered
     */
    void onKeyValid(String key);

    /**
     * Sets the public key text in the field
     * @param key the public key
     */
    void setKeyText(String key);

    /**
     * Opens a link to help the user generate a public key
     */
    void openKeyHelp();
}
