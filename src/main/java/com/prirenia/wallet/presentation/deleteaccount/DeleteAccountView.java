package com.prirenia.wallet.presentation.deleteaccount;

import com.prirenia.wallet.base.PresenterView;

/**
 * View interface for deleting account
 */

public interface DeleteAccountView extends PresenterView<DeleteAccountPresenter> {
    /**
     * Display a password error when the password is empty
     */
    void showWrongPassword();

    /**
     * Set whether the progress is visible on the delete request
     * @param visible whether to show the progress
     */
    void setProgressVisible(boolean visible);

    /**
     * Set whether the user can cancel (false while loading)
     * @param show true to allow, otherwise false
     */
    void setCancelable(boolean show);

    /**
     * Show an error dialog
     * @param message the message to show in the dialog
     */
    void showError(String message);

    /**
     * Change whether the delete button is enabled
     * @param enabled whether to enable
     */
    void setDeleteEnabled(boolean enabled);

    /**
     * Navigate the user to the main screen
     */
    void navigateToMain();
}
