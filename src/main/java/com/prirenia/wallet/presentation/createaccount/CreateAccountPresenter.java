/*
 * Presenter that submits the chosen account name and key as a new account.
 */
package com.prirenia.wallet.presentation.createaccount;

import com.prirenia.wallet.base.Presenter;

interface CreateAccountPresenter extends Presenter {

  void createAccount(String accountName, String key);
}
