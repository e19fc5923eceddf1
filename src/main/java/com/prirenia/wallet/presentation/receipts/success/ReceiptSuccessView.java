/*
 * Screen operations the receipt success presenter calls: showing the reward, sharing, reporting a
 * share failure and moving to the steps screen.
 */
package com.prirenia.wallet.presentation.receipts.success;

import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.base.PresenterView;

public interface ReceiptSuccessView extends PresenterView<ReceiptSuccessPresenter> {

    void showReward(Payment payment);

    void shareText(String text);

    void showShareError();

    void navigateToSteps();
}
