/*
 * Callbacks the transfer presenter uses to drive its screen: enabling widgets, filling fields, and
 * showing the dialogs and toasts for each outcome.
 */
package com.prirenia.wallet.presentation.transfer;

import com.prirenia.wallet.base.PresenterView;

public interface TransferView extends PresenterView<TransferPresenter> {
    void setTransferButtonEnabled(boolean enabled);

    void showNetworkFeeInfo();

    void setScanQrEnabled(boolean enabled);

    void showScanError();

    void setAccountEnabled(boolean enabled);

    void clearAccountInput();

    void closeScreen();

    void setCurrency(String currencyLabel);

    /**
     * The presenter sends false while a transfer is loading and true otherwise.
     */
    void setFormEnabled(boolean enabled);

    void openQrScanner();

    void showTransferFailed();

    /**
     * TransferPresenterImpl passes the message of a successful 201 response here.
     */
    void showTransferSuccess(String accountNumber);

    void showInvalidAccount();

    void showConnectionError();

    void showInvalidAmount();

    void showScanSuccess();

    void setAccountText(String account);

    void setAmount(String amount);

    void setCreateAccountUrl(String url);

    void setCreateAccountMessage(String message);

    void showProgress(boolean enabled);

    void setAddressInfoVisible(boolean visible);

    void showAddressInfoDialog();

    void showError(String message);

    void showOtpDialog();

    void setNoMemoVisible(boolean visible);
}
