package com.prirenia.wallet.presentation.transfer;

import com.google.zxing.s.a.b_2;
import com.prirenia.wallet.base.Presenter;

/**
 * Actions the transfer screen forwards from user input, implemented by TransferPresenterImpl.
 */
public interface TransferPresenter extends Presenter {

    void useMax();

    void showAddressInfo();

    /**
     * All three values arrive as raw form text.
     */
    void submitTransfer(String account, String amount, String memo);

    void onQrScanResult(b_2 scanResult);

    void onNetworkFeeClick();

    void onScanQrClick();

    void onTransferSuccessDismissed();

    void confirmWithOtp(String code);
}
