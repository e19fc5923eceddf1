/*
 * Actions the transfer screen forwards to its presenter: form buttons, QR scanning, dialog
 * dismissal, and the submit step followed by OTP confirmation.
 */
package com.prirenia.wallet.presentation.transfer;

import com.google.zxing.integration.android.IntentResult;
import com.prirenia.wallet.base.Presenter;

public interface TransferPresenter extends Presenter {

    void useMax();

    void showAddressInfo();

    void submitTransfer(String account, String amount, String memo);

    void onQrScanResult(IntentResult scanResult);

    void onNetworkFeeClick();

    void onScanQrClick();

    void onTransferSuccessDismissed();

    void confirmWithOtp(String code);
}
