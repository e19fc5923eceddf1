package com.prirenia.wallet.presentation.createaccount.publickey;

import com.prirenia.wallet.base.Presenter;

/**
 * Presenter interface for account public key picking.
 */

public interface PublicKeyPresenter extends Presenter {
    /**
     * This method is called whenever the user clicks the help button
     */
    void onHelpRequested();

    /**
     * This method is called when the user changes the key text
     * @param newKey the new key text in the input field
     */
    void onKeyChanged(String newKey);
}
