/*
 * Presenter for the confirm step, adding no methods beyond those of Presenter.
 */
package com.prirenia.wallet.presentation.createaccount.confirm;

import com.prirenia.wallet.base.Presenter;

interface ConfirmAccountPresenter extends Presenter {
}
