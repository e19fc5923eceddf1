/*
 * Drives the transfer screen. submitTransfer validates the raw form text, stores a TransferRequest
 * and asks the view for an OTP, and confirmWithOtp then runs the UpdateRecord use case with that
 * request and the code. The BehaviorSubject handed to the use case as its state listener is
 * observed on the main thread and toggles the button, progress bar and form. Responses map to the
 * success, failure or error dialogs, and thrown errors map to the connection dialog. start
 * subscribes and fills the form from the Device, and stop disposes the subscriptions.
 */
package com.prirenia.wallet.presentation.transfer;

import android.util.Log;

import com.prirenia.wallet.request.TransferRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.data.models.TypedValue2;
import com.prirenia.wallet.domain.usecase.UpdateRecord;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public class TransferPresenterImpl implements TransferPresenter {


    private final TransferView view;
    private final UpdateRecord transferUseCase;
    private final Device wallet;

    /**
     * Starts as IDLE, so the first render after start enables the button and form and hides the
     * progress bar.
     */
    private final BehaviorSubject<LoadState> stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);
    /**
     * Holds the state and transfer subscriptions. A CompositeDisposable that has been cleared
     * still accepts new ones, so start can run again after stop.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Set only by submitTransfer once validation passes. While it is null, confirmWithOtp does
     * nothing.
     */
    private TransferRequest pendingTransfer;

    TransferPresenterImpl(TransferView view, Device Wallet, UpdateRecord transferUseCase) {
        this.view = view;
        this.wallet = Wallet;
        this.transferUseCase = transferUseCase;
        // The view keeps this instance as its presenter.
        this.view.attachPresenter(this);
    }


    private void renderState(LoadState loadState) throws Exception {
        // IDLE, COMPLETE and ERROR all restore the form. Only LOADING disables the button and form
        // and shows the progress bar.
        switch (loadState) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setTransferButtonEnabled(true);
                view.showProgress(false);
                view.setFormEnabled(true);
                break;

            case LOADING:
                view.setTransferButtonEnabled(false);
                view.showProgress(true);
                view.setFormEnabled(false);
                break;
        }
    }

    private void observeState() {
        Disposable disposable = stateSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::renderState);
        disposables.add(disposable);
        // The subscription above is made first, so every state the use case pushes into the
        // subject is rendered.
        transferUseCase.setStateListener(stateSubject);
    }


    private void executeTransfer(TransferRequest transfer, String code) {
        // Pairs the request with the OTP code in a TypedValue2. A response goes to
        // handleTransferResult, and a thrown error goes to handleTransferError.
        Disposable disposable = transferUseCase.executeWith(new TypedValue2(transfer, code)).subscribe(this::handleTransferResult, this::handleTransferError);
        disposables.add(disposable);
    }

    private boolean validateTransferInput(String account, String amount) {

        view.clearAccountInput();
        boolean isValid = true;

        boolean invalidAmount;
        try {
            // Examples: "" , "0" and "-1" are invalid, "abc" throws NumberFormatException and is
            // invalid too, and "0.5" passes.
            invalidAmount = amount.isEmpty() || Double.parseDouble(amount) <= 0;
        } catch (NumberFormatException e) {
            invalidAmount = true;
        }

        if (invalidAmount) {
            view.showInvalidAmount();
            isValid = false;
        }

        // Both checks always run, so an empty account with a bad amount shows both the amount
        // dialog and the account error.
        if (account.isEmpty()) {
            view.showInvalidAccount();
            isValid = false;
        }

        return isValid;

    }

    private void handleTransferResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            // A 201 response carries a message to show to the user
            if (response.getCode() == 201) {
                view.showTransferSuccess(response.getMessage());
            } else {
                // A successful response with any other code, such as 200, still shows the failure
                // dialog.
                view.showTransferFailed();
            }
        } else {
            // An empty message here becomes the generic unknown-error text in the view.
            view.showError(response.getMessage());
        }
    }

    private void handleTransferError(Throwable e) throws Exception {
        Log.e("TransferPresenter", "Error doing transfer!", e);
        view.showConnectionError();
    }

    @Override
    public void useMax() {
        // Copies the wallet's getToken value into the amount field as it is. Nothing checks it
        // until submit.
        view.setAmount(wallet.getToken());
    }

    @Override
    public void showAddressInfo() {
        view.showAddressInfoDialog();
    }

    @Override
    public void submitTransfer(String account, String amount, String memo) {

        if (!validateTransferInput(account, amount)) {
            return;
        }

        pendingTransfer = new TransferRequest(
                account,
                Double.parseDouble(amount),
                memo,
                wallet.getPlatform().getCode()
        );

        view.showOtpDialog();

    }

    @Override
    public void onQrScanResult(com.google.zxing.integration.android.IntentResult result) {
        if (result.getContents() != null) {
            view.setAccountText(result.getContents());
            view.showScanSuccess();
        } else {
            view.showScanError();
        }
    }

    @Override
    public void onNetworkFeeClick() {
        view.showNetworkFeeInfo();
    }

    @Override
    public void onScanQrClick() {
        view.openQrScanner();
    }

    @Override
    public void onTransferSuccessDismissed() {
        view.closeScreen();
    }

    @Override
    public void confirmWithOtp(String code) {
        // Ignores an OTP that arrives before any valid submit.
        if (pendingTransfer == null) {
            return;
        }

        executeTransfer(pendingTransfer, code);
    }

    @Override
    public void start() {
        observeState();
        view.setCurrency(wallet.getPlatform().getCode());
        // A preset account locks the account input and hides the scan and memo options
        view.setScanQrEnabled(wallet.getModel() == null || wallet.getModel().isEmpty());
        view.setAccountEnabled(wallet.getModel() == null || wallet.getModel().isEmpty());
        view.setNoMemoVisible(wallet.getModel() == null || wallet.getModel().isEmpty());
        view.setAccountText(wallet.getModel());
        view.setAddressInfoVisible(wallet.getModel() == null || wallet.getModel().isEmpty());

        // Version and os fill the create-account message and URL only when they are present.
        if (wallet.getVersion() != null) {
            view.setCreateAccountMessage(wallet.getVersion());
        }
        if (wallet.getOs() != null) {
            view.setCreateAccountUrl(wallet.getOs());
        }
    }

    @Override
    public void stop() {
        // Disposes the current subscriptions, so a transfer still in flight no longer reports to
        // the view.
        disposables.clear();
    }


}
