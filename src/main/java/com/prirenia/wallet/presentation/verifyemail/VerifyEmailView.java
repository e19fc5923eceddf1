/*
 * Callbacks VerifyEmailPresenterImpl uses to update the verify-email screen: progress and button
 * state, toasts for send and check outcomes, the masked email text, and navigation onward.
 */
package com.prirenia.wallet.presentation.verifyemail;

import com.prirenia.wallet.base.PresenterView;

public interface VerifyEmailView extends PresenterView<VerifyEmailPresenter> {

  void setRequestButtonVisible(boolean visible);

  void setProgressVisible(boolean visible);

  void setVerifyEnabled(boolean enabled);

  void setRequestEnabled(boolean enabled);

  void showEmailSent();

  void showSendEmailError();

  void showEmailDescription(String maskedEmail);

  void showNotVerified();

  void showCheckError();

  void showEmailVerified();

  void openEditProfile();

  void openMenu();
}
