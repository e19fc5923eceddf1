/*
 * Holds one receipt and its view. Constructing it attaches it to the view. start pushes the
 * receipt into showReceipt, and stop does nothing.
 */
package com.prirenia.wallet.presentation.receiptdetail;

import com.prirenia.wallet.data.models.ReceiptItem;

public class ReceiptDetailPresenterImpl implements ReceiptDetailPresenter {
    private final ReceiptDetailView view;
    private final ReceiptItem receipt;

    @Override public void start() {
        view.showReceipt(receipt);
    }

    @Override public void stop() {
    }

    ReceiptDetailPresenterImpl(ReceiptDetailView view, ReceiptItem receipt) {
        this.view = view;
        this.receipt = receipt;
        // Attaching from inside the constructor lets the fragment obtain its presenter just by
        // creating one.
        view.attachPresenter(this);
    }
}
