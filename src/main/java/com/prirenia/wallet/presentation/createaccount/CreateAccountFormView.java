/*
 * Receives the wizard's form input (account name and key) and toggles whether Continue is enabled.
 */
package com.prirenia.wallet.presentation.createaccount;

public interface CreateAccountFormView {

  void setContinueEnabled(boolean isEnabled);

  void setAccountName(String accountName);

  void setKey(String key);
}
