/*
 * Presenter contract for the receipt detail screen, adding nothing to the base Presenter.
 */
package com.prirenia.wallet.presentation.receiptdetail;

import com.prirenia.wallet.base.Presenter;

public interface ReceiptDetailPresenter extends Presenter {
}
