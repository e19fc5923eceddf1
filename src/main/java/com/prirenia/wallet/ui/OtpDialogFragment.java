/*
 * Shows a dialog that asks for a one-time code and reports the entered code or a cancellation
 * through OtpCallback. onCreateDialog inflates the layout, starts observeState so that each
 * LoadState pushed into the state subject toggles the progress and content groups on the main
 * thread, then calls requestOtp, whose lifecycle hooks feed that subject. A failed or unsuccessful
 * response dismisses the dialog with onOtpCancelled, and a successful one shows a toast and leaves
 * the input open. Both subscriptions share one CompositeDisposable, which is cleared in onDestroy.
 */
package com.prirenia.wallet.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.R;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.utils.AmountFormatter;

import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;

public class OtpDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateDialog, so requestOtp can only run after that point.
     */
    private AppApi otpRequester;

    private OtpCallback callback;

    private Group progressGroup;

    private Group contentGroup;

    private InputView otpInput;

    /**
     * Starts at IDLE, and a BehaviorSubject replays its latest value, so the first subscriber at
     * once sees the content group.
     */
    private BehaviorSubject<LoadState> state = BehaviorSubject.createDefault(LoadState.IDLE);

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Renders on the main thread because LOADING is pushed from doOnSubscribe, which runs on the
     * io thread chosen by subscribeOn further down.
     */
    private void observeState() {
        Disposable disposable = state
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyState);
        disposables.add(disposable);
    }

    private void showProgress(boolean show) {
        progressGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the progress
        // group shows.
        contentGroup.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * dismissAllowingStateLoss lets this run from an async result even after the host's state has
     * been saved.
     */
    private void dismissWithMessage(String error) {
        if (callback != null) {
            callback.onOtpCancelled(error);
        }
        dismissAllowingStateLoss();
    }

    /**
     * An empty code shows an error and keeps the dialog open; otherwise the code goes to the
     * callback, if one is set, and the dialog closes.
     */
    private void onVerifyClicked(View v) {
        otpInput.hideError();
        String otp = otpInput.getText();
        if (!otp.isEmpty()) {
            if (callback != null) {
                callback.onOtpEntered(otpInput.getText());
            }
            dismiss();
        } else {
            otpInput.showError(getString(R.string.error_otp));
        }
    }

    /**
     * The parameter types and throws clauses let these methods serve as RxJava Consumer and Action
     * references.
     */
    private void onRequestStart(Subscription subscription) throws Exception {
        state.onNext(LoadState.LOADING);
    }

    private void onRequestComplete() throws Exception {
        state.onNext(LoadState.COMPLETE);
    }

    private void onRequestError(Throwable throwable) throws Exception {
        state.onNext(LoadState.ERROR);
    }

    private void onOtpResponse(ApiResponse response) throws Exception {
        if (!response.isSuccessful()) {
            dismissWithMessage(response.getMessage());
        } else {
            Toast.makeText(getContext(), getString(R.string.code_sent), Toast.LENGTH_SHORT).show();
        }
    }

    private void onOtpRequestFailed(Throwable throwable) throws Exception {
        dismissWithMessage(null);
    }

    private void requestOtp() {

        // doOnSubscribe sits above subscribeOn, so it runs on an io thread. delay holds each
        // result back by one second. doOnComplete and doOnError come after observeOn and run on
        // the main thread.
        Disposable disposable = otpRequester
                .refreshToken()
                .doOnSubscribe(this::onRequestStart)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onRequestComplete)
                .doOnError(this::onRequestError)
                .subscribe(this::onOtpResponse, this::onOtpRequestFailed);
        disposables.add(disposable);
    }

    /**
     * Only LOADING shows the progress group; COMPLETE and IDLE show the content.
     */
    private void applyState(LoadState loadState) throws Exception {

        switch (loadState) {
            case LOADING:
                showProgress(true);
                break;
            case COMPLETE:
            case IDLE:
                showProgress(false);
                break;
        }
    }

    public static OtpDialogFragment newInstance() {
        Bundle args = new Bundle();

        OtpDialogFragment fragment = new OtpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OtpCallback {

        void onOtpEntered(String otp);

        void onOtpCancelled(String error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the request and the state subscription, so no callback reaches views after the
        // fragment is destroyed.
        disposables.clear();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        otpRequester = WalletRepository.getInstance();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_otp, null, false);

        TextView textMessage = view.findViewById(R.id.text_message);
        // The message embeds the session's email after AmountFormatter.maskEmail has processed it.
        textMessage.setText(getString(R.string.dialog_message_otp, AmountFormatter.maskEmail(SessionManager.getInstance().getEmail())));

        progressGroup = view.findViewById(R.id.group_progress);
        contentGroup = view.findViewById(R.id.group_content);

        otpInput = view.findViewById(R.id.input_otp);

        Button button = view.findViewById(R.id.btn_verify);
        button.setOnClickListener(this::onVerifyClicked);

        Dialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);

        // This must follow the view lookups, because applyState touches progressGroup and
        // contentGroup as soon as the replayed IDLE arrives.
        observeState();
        requestOtp();

        return dialog;
    }

    public void setCallback(OtpCallback callback) {
        this.callback = callback;
    }
}
