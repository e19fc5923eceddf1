/*
 * Shows the delete-account form: a password field, a delete button that is enabled only while the
 * field holds text, and a progress bar. Clicking delete hands the password as a char array to the
 * presenter built in onCreate. The presenter reports back through the DeleteAccountView callbacks
 * to show errors, toggle the progress bar and the button, or open the main screen. It is started
 * after the views are found and stopped in onStop.
 */
package com.prirenia.wallet.presentation.deleteaccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.LogoutUseCase;
import com.prirenia.wallet.presentation.main.MainActivity;
import com.prirenia.wallet.ui.InputView;
import com.prirenia.wallet.utils.KeyboardUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Fragment for deleting the account
 */

public class DeleteAccountFragment extends BaseFragment implements DeleteAccountView {

    private InputView passwordInput;
    private Button deleteButton;
    private ProgressBar progressBar;

    private DeleteAccountPresenter presenter;

    public DeleteAccountFragment() {
        // Required empty public constructor
    }

    private void onDeleteClicked(View v) {
        // The password goes on as a char array, which the presenter fills with zero characters
        // once the request ends.
        presenter.onDeleteConfirmed(passwordInput.getTextArray());
    }

    public static DeleteAccountFragment newInstance() {
        Bundle args = new Bundle();
        DeleteAccountFragment f = new DeleteAccountFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not stored: the presenter's constructor calls attachPresenter to set the field.
        new DeleteAccountPresenterImpl(this, new LogoutUseCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delete_account, container, false);
    }

    @Override
    public void showWrongPassword() {
        passwordInput.showError(getString(R.string.error_password));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the presenter's subscriptions, so results of a delete request still running no
        // longer reach the view.
        presenter.stop();
    }

    @Override
    public void attachPresenter(DeleteAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCancelable(boolean show) {
        // The presenter passes false while a delete is loading and true otherwise, from its
        // applyState.
        setFinishOnDismiss(show);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        passwordInput = (InputView) v.findViewById(R.id.input_password);
        passwordInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables delete and any character enables it; the presenter's own
                // check only rejects a length of zero.
                setDeleteEnabled(!s.toString().isEmpty());
            }
        });
        deleteButton = (Button) v.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this::onDeleteClicked);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        // start() calls setDeleteEnabled, so it must run after deleteButton is found.
        presenter.start();
    }

    @Override
    public void showError(String message) {
        // A null or empty message, as sent by onDeleteError, falls back to the generic
        // delete-account error text.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.error_generic_title))
                .setMessage(KeyboardUtils.isEmpty(message) ?
                        getString(R.string.delete_account_error) : message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }

    @Override
    public void navigateToMain() {
        startActivity(MainActivity.createIntent(getContext()));
    }
}
