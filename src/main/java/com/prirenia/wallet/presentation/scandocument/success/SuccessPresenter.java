/*
 * Presenter for the completion screen, adding the continue action.
 */
package com.prirenia.wallet.presentation.scandocument.success;

import com.prirenia.wallet.base.Presenter;

public interface SuccessPresenter extends Presenter {
  void onContinue();
}
