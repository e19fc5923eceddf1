/*
 * Screen operations SuccessPresenterImpl calls to show the reward, fill and toggle the share
 * section, open the share sheet or report its failure, and go to the menu.
 */
package com.prirenia.wallet.presentation.success;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Payment;

public interface SuccessView extends PresenterView<SuccessPresenter> {

    void showShareSheet(String share);

    void showShareError();

    void setShareMessage(String shareMessage);

    void navigateToMenu();

    void setShareVisible(boolean visible);

    void showReward(Payment reward);
}
