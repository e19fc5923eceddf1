/*
 * Callbacks the presenter uses to drive the change-password screen: progress and form enablement
 * for each load state, field errors, a general error dialog, success feedback and closing. It also
 * sets the old-password field's visibility.
 */
package com.prirenia.wallet.presentation.changepassword;

import com.prirenia.wallet.base.PresenterView;

/**
 * ChangePassword view interface.
 */
public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter> {

    void showConfirmPasswordError();

    void showProgress(boolean show);

    void setFormEnabled(boolean enabled);

    void showOldPasswordField(boolean show);

    void closeScreen();

    void showError(String errorMessage);

    void setSubmitEnabled(boolean enabled);

    void clearErrors();

    /**
     * The presenter always passes 0; error_new_password does not show it.
     */
    void showNewPasswordError(int error);

    void showSuccess();

    void showOldPasswordError();

}
