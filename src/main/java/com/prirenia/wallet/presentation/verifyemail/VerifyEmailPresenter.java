/*
 * Verify-email screen actions: silent or reported verification checks and sending the email.
 */
package com.prirenia.wallet.presentation.verifyemail;

import com.prirenia.wallet.base.Presenter;

public interface VerifyEmailPresenter extends Presenter {

  void checkVerificationStatus();

  void checkVerificationAndReport();

  void sendVerificationEmail();
}
