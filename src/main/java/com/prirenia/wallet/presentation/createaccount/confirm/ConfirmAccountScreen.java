/*
 * Display operations the confirm presenter drives: summary fields, formatted cost, loading state
 * and a cost error.
 */
package com.prirenia.wallet.presentation.createaccount.confirm;

import com.prirenia.wallet.base.PresenterView;

interface ConfirmAccountScreen extends PresenterView<ConfirmAccountPresenter> {

  void showCostError();

  void setKey(String key);

  void setAccountName(String accountName);

  void setLoading(boolean loading);

  void setCost(String cost);
}
