/*
 * Dialog that asks for a tip amount for the entry id given to newInstance and sends it as a
 * PostTipRequest through RemoveEntry. onCreateDialog builds the views and subscribes renderState
 * to the loadState subject. The tip button validates the amount and starts the request. The
 * request's subscribe and complete hooks push LOADING and COMPLETE, so the progress and content
 * groups swap. Every outcome ends by dismissing the dialog, reporting to the optional TipListener
 * on the way.
 */
package com.prirenia.wallet.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.RemoveEntry;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.request.PostTipRequest;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Subscription;

public class TipDialogFragment extends DialogFragment {

    /**
     * Starts at IDLE and replays the latest state to each subscriber, so bindState renders the
     * current state right away.
     */
    private final BehaviorSubject<LoadState> loadState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private InputView inputView;
    private Group contentGroup;
    private Group progressGroup;
    private TipListener listener;
    private long postId;

    private void bindState() {
        // observeOn keeps view changes on the main thread whichever thread emits the state.
        Disposable subscription = loadState.observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(this::renderState);

        disposables.add(subscription);
    }

    private void showProgress(boolean loading) {
        progressGroup.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the content's space while the progress group shows.
        contentGroup.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    private void notifyResult(String message) {
        if (listener != null) {
            listener.onTipSubmitted(message);
        }
        // dismissAllowingStateLoss closes the dialog even after the host state is saved, where
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void onTipClicked(View view) {
        inputView.hideError();
        boolean valid;
        try {
            // Empty text, text that does not parse, zero and negatives are rejected: "0.1" passes,
            // while "0", "-2" and "abc" fail.
            valid = !inputView.getText().isEmpty() && Double.parseDouble(inputView.getText()) > 0.0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (valid) {
            submitTip();
        } else {
            inputView.showError(getString(R.string.tip_input_error));
        }
    }

    private void onRequestStarted(Subscription subscription) throws Exception {
        loadState.onNext(LoadState.LOADING);
    }

    private void onRequestComplete() throws Exception {
        loadState.onNext(LoadState.COMPLETE);
    }

    private void onRequestError(Throwable throwable) throws Exception {
        loadState.onNext(LoadState.ERROR);
    }

    /**
     * A successful response calls onTipDismissed; an unsuccessful one passes the response message
     * to onTipSubmitted.
     */
    private void onTipResult(ApiResponse apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            if (listener != null) {
                listener.onTipDismissed();
            }
            dismissAllowingStateLoss();
        } else {
            notifyResult(apiResponse.getMessage());
        }
    }

    private void onTipError(Throwable throwable) throws Exception {
        // A failed request reports null as the message.
        notifyResult(null);
    }

    private void renderState(LoadState state) throws Exception {
        // ERROR has no case here; onTipError dismisses the dialog after an error anyway.
        switch (state) {
            case LOADING:
                showProgress(true);
                break;
            case COMPLETE:
            case IDLE:
                showProgress(false);
                break;
        }
    }

    public static TipDialogFragment newInstance(long entryId) {
        Bundle args = new Bundle();
        args.putLong("arg_post_id", entryId);

        TipDialogFragment fragment = new TipDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void submitTip() {
        // The amount is parsed again here; onTipClicked has just checked that it parses to a
        // positive number.
        Disposable subscription = new RemoveEntry()
               .executeWith(new PostTipRequest(postId, Double.parseDouble(inputView.getText())))
               .doOnSubscribe(this::onRequestStarted)
               .doOnComplete(this::onRequestComplete)
               .doOnError(this::onRequestError)
               .subscribe(this::onTipResult, this::onTipError);

        disposables.add(subscription);
    }

    public void setListener(TipListener listener) {
        // Kept only in a field, so a recreated fragment has no listener and results just dismiss
        // the dialog.
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the state and request subscriptions so no callback reaches a destroyed
        // fragment, and it leaves the container reusable.
        disposables.clear();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // postId is set here, before the tip button exists, so submitTip always has it.
        postId = getArguments().getLong("arg_post_id");

        View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip, null, false);
        progressGroup = dialogContent.findViewById(R.id.group_progress);
        contentGroup = dialogContent.findViewById(R.id.group_content);
        inputView = dialogContent.findViewById(R.id.input_tip);
        inputView.setText(String.valueOf(0.1));
        Button tipButton = dialogContent.findViewById(R.id.btn_tip);
        tipButton.setOnClickListener(this::onTipClicked);

        Dialog dialog = new AlertDialog.Builder(getContext()).setView(dialogContent).create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        // The state subscription starts with dialog creation and is cleared in onDestroy.
        bindState();

        return dialog;
    }

    public interface TipListener {
        void onTipSubmitted(String message);
        void onTipDismissed();
    }
}
