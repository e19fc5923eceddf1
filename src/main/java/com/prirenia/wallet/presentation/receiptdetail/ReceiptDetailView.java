/*
 * Contract the detail presenter uses to give its view the receipt to display.
 */
package com.prirenia.wallet.presentation.receiptdetail;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.ReceiptItem;

public interface ReceiptDetailView extends PresenterView<ReceiptDetailPresenter> {
    void showReceipt(ReceiptItem receipt);
}
