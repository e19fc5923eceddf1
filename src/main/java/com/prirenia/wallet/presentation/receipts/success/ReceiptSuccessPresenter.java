/*
 * User actions that the receipt success fragment forwards to its presenter.
 */
package com.prirenia.wallet.presentation.receipts.success;

import com.prirenia.wallet.base.Presenter;

public interface ReceiptSuccessPresenter extends Presenter {

    void uploadAnother();

    void shareReward();
}
