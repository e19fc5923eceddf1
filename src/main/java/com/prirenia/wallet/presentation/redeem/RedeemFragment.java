/*
 * Lets the user enter a redeem code and shows the outcome. onCreate builds RedeemPresenterImpl
 * with a new FetchBalanceUseCase, and the presenter attaches itself through attachPresenter.
 * onViewCreated binds the input, the button and the progress bar, then starts the presenter. The
 * redeem button hides the keyboard and passes the input text to the presenter. The presenter then
 * drives this view through the RedeemView methods: enabling controls and progress for each load
 * state, field errors, and dialogs for success or failure.
 */
package com.prirenia.wallet.presentation.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.FetchBalanceUseCase;
import com.prirenia.wallet.ui.InputView;
import com.prirenia.wallet.utils.KeyboardUtils;

public class RedeemFragment extends BaseFragment implements RedeemView {

    private RedeemPresenter presenter;
    private InputView codeInput;
    private ProgressBar progressBar;
    private Button redeemButton;

    public static RedeemFragment newInstance() {
        Bundle args = new Bundle();

        RedeemFragment fragment = new RedeemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redeem, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not stored here: the constructor calls attachPresenter, which sets the presenter field
        // before onViewCreated needs it.
        new RedeemPresenterImpl(this, new FetchBalanceUseCase());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        codeInput = view.findViewById(R.id.input_code);
        redeemButton = view.findViewById(R.id.btn_redeem);
        redeemButton.setOnClickListener(this::onRedeemButtonClicked);

        progressBar = view.findViewById(R.id.progress_bar);

        presenter.start();
    }

    private void onRedeemButtonClicked(View view) {
        KeyboardUtils.hideKeyboard(view);
        presenter.onRedeemClicked(codeInput.getText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions, covering both the state stream and any redeem
        // request.
        presenter.stop();
    }

    @Override
    public void attachPresenter(RedeemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmptyCodeError() {
        codeInput.showError(getString(R.string.error_redeem_code));
    }

    @Override
    public void clearInputError() {
        codeInput.hideError();
    }

    @Override
    public void showRedeemSuccess(double balance) {
        // The balance fills the format argument of redeem_success. The OK button has no listener,
        // so it only closes the dialog.
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.success_title)
                .setMessage(getString(R.string.redeem_success, balance))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showError(String errorMessage) {
        // Falls back to the generic unknown-error string when KeyboardUtils.isEmpty reports the
        // message as empty.
        if (KeyboardUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.error_unknown);
        }
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.error_generic_title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void clearInput() {
        codeInput.clearText();
    }

    @Override
    public void setRedeemEnabled(boolean enabled) {
        redeemButton.setEnabled(enabled);
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        // The same flag goes to setFinishOnDismiss, so that setting changes together with the
        // input's enabled state as loading starts and ends.
        setFinishOnDismiss(enabled);
        codeInput.setEnabled(enabled);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
