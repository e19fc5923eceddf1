/*
 * Declares the single action the change-password view forwards to its presenter.
 */
package com.prirenia.wallet.presentation.changepassword;

import com.prirenia.wallet.base.Presenter;

public interface ChangePasswordPresenter extends Presenter {

    void changePassword(String oldPassword, String newPassword, String confirmPassword);
}
