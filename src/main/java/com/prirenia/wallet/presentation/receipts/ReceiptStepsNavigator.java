/*
 * Callbacks the flow's fragments use to move the host activity to the next step.
 */
package com.prirenia.wallet.presentation.receipts;

import com.prirenia.wallet.data.models.Payment;

import java.util.List;

public interface ReceiptStepsNavigator {
    void showReviewImages(List<String> images);
    void showReceiptOverview(Payment payment);
    void showCapture(int labelId);
}
