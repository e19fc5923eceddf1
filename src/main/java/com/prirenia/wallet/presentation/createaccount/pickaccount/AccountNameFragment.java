/*
 * Shows the account-name step of account creation: a text field, a button that asks for a
 * generated name, and a progress bar. Each edit resets errors and Continue, then goes to the
 * presenter built in onCreate, which registers itself back through attachPresenter. The presenter
 * is started once the views exist. It answers through the PickAccountView callbacks, which set
 * errors or the end icon and tell the host activity whether Continue is enabled and which name to
 * keep.
 */
package com.prirenia.wallet.presentation.createaccount.pickaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.domain.usecase.CheckExists;
import com.prirenia.wallet.presentation.createaccount.CreateAccountActivity;
import com.prirenia.wallet.presentation.createaccount.CreateAccountFormView;

/**
 * Fragment for picking the account name
 */

public class AccountNameFragment extends BaseFragment implements PickAccountView {

    private static final String ARG_ACCOUNT = "arg_account";

    private TextInputLayout accountLayout;
    private TextInputEditText accountInput;
    private ProgressBar progressBar;

    /**
     * Only non-null between onAttach and onDetach; receives the chosen name and the Continue
     * state.
     */
    private CreateAccountFormView host;
    private PickAccountPresenter presenter;

    public AccountNameFragment() {
        // Required empty public constructor
    }

    /**
     * The presenter's setAccountText changes the field and so fires the text watcher, which sends
     * a generated name through the same format and availability check as a typed one.
     */
    private void onLuckyClicked(View v) {
        presenter.generateAccount();
    }

    public static AccountNameFragment newInstance(String accountName) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, accountName);
        AccountNameFragment f = new AccountNameFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires CreateAccountActivity as host; any other activity throws ClassCastException
        // here.
        host = (CreateAccountActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not stored: the constructor calls attachPresenter, which sets the presenter field.
        // getArguments() is only non-null when the fragment came from newInstance.
        new AccountNamePresenter(this, getArguments().getString(ARG_ACCOUNT), new CheckExists());
    }

    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountTaken() {
        accountLayout.setError(getString(R.string.error_account_taken));
        // A taken name, or a failed lookup, must not let the user go on, so Continue goes off
        // together with the error.
        host.setContinueEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pick_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void showBadFormat() {
        accountLayout.setError(getString(R.string.error_bad_account_format));
        host.setContinueEnabled(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void showEmptyAccount() {
        accountLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        host.setContinueEnabled(false);
    }

    @Override
    public void onAccountAvailable(String accountName) {
        // Reached only after a lookup reports the name free; the host keeps this name as the one
        // to submit.
        host.setContinueEnabled(true);
        accountLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        host.setAccountName(accountName);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Button luckyButton = (Button) v.findViewById(R.id.btn_feeling_lucky);
        accountLayout = (TextInputLayout) v.findViewById(R.id.input_layout_account);
        accountInput = (TextInputEditText) v.findViewById(R.id.input_account);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_valid);
        luckyButton.setOnClickListener(this::onLuckyClicked);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first means an edit removes the previous verdict even when the
                // presenter starts no lookup, as happens for text shorter than 12 characters.
                clearError();
                presenter.checkAccount(s.toString());
            }
        });
        // Started last because start() may call setAccountText or showEmptyAccount, which need the
        // views found above.
        presenter.start();
    }

    @Override
    public void attachPresenter(PickAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clearError() {
        accountLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        accountLayout.setError(null);
        // Continue waits for the next availability result, so an edited name can't go on with the
        // name stored before the edit.
        host.setContinueEnabled(false);
    }

    @Override
    public void setAccountText(String name) {
        accountInput.setText(name);
    }
}
