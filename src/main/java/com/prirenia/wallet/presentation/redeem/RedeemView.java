/*
 * Screen operations the redeem presenter calls: field errors, control enabling, progress, a
 * success dialog with the balance, and error dialogs.
 */
package com.prirenia.wallet.presentation.redeem;

import com.prirenia.wallet.base.PresenterView;

public interface RedeemView extends PresenterView<RedeemPresenter> {

    void showEmptyCodeError();

    void clearInput();

    void setRedeemEnabled(boolean enabled);

    void showRedeemSuccess(double balance);

    void setProgressVisible(boolean visible);

    void clearInputError();

    void setInputEnabled(boolean enabled);

    void showError(String message);
}
