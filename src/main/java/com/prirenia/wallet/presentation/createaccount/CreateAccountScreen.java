/*
 * View side driven by the create presenter: result dialogs, the loading indicator and whether back
 * is allowed.
 */
package com.prirenia.wallet.presentation.createaccount;

import com.prirenia.wallet.base.PresenterView;

interface CreateAccountScreen extends PresenterView<CreateAccountPresenter> {

  void showCreateError();

  void setLoading(boolean loading);

  void setBackEnabled(boolean enabled);

  void showSuccess();
}
