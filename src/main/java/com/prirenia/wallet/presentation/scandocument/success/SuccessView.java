/*
 * Screen commands for the completion presenter: show the fetched value, close, or open the menu.
 */
package com.prirenia.wallet.presentation.scandocument.success;

import androidx.annotation.NonNull;

import com.prirenia.wallet.base.PresenterView;

public interface SuccessView extends PresenterView<SuccessPresenter> {
  void showPassId(@NonNull final String passId);
  void close();
  void openMenu();
}
