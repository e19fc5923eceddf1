/*
 * Shows the public-key step of account creation: a key field whose every edit goes to the
 * presenter, and a help button that the presenter turns into opening a web page. The presenter is
 * built in onCreate, registers itself through attachPresenter, and is started once the views
 * exist. When it reports a valid key, the host activity stores that key and enables Continue.
 * Clearing an error disables Continue until the next valid key arrives.
 */
package com.prirenia.wallet.presentation.createaccount.publickey;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.presentation.createaccount.CreateAccountActivity;
import com.prirenia.wallet.presentation.createaccount.CreateAccountFormView;
import com.prirenia.wallet.utils.KeyboardUtils;

/**
 * Fragment for entering the account public key
 */

public class KeyFragment extends BaseFragment implements PublicKeyView {

    private static final String ARG_KEY = "arg_key";

    private TextInputLayout keyLayout;
    private TextInputEditText keyInput;

    private PublicKeyPresenter presenter;
    /**
     * Set in onAttach and cleared in onDetach; receives the key and the Continue state.
     */
    private CreateAccountFormView host;

    private void onHelpClicked(View v) {
        presenter.onHelpRequested();
    }

    public KeyFragment() {
        // Required empty public constructor
    }

    public static KeyFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        KeyFragment f = new KeyFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void showInvalidKey() {
        // Only shows the message; Continue is already off because validateKey calls clearError
        // before it gets here.
        keyLayout.setError(getString(R.string.error_public_key));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires CreateAccountActivity as host; any other activity throws ClassCastException.
        host = (CreateAccountActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not stored: the constructor calls attachPresenter. Relies on the arguments set by
        // newInstance.
        new PublicKeyPresenterImpl(this, getArguments().getString(ARG_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public_key, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void showEmptyKey() {
        // The empty case shows no error text and only keeps Continue off.
        host.setContinueEnabled(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ((Button) v.findViewById(R.id.btn_key_help)).setOnClickListener(this::onHelpClicked);
        keyInput = (TextInputEditText) v.findViewById(R.id.input_key);
        keyLayout = (TextInputLayout) v.findViewById(R.id.input_layout_key);

        keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the account field, errors are not cleared here; the presenter's
                // validateKey calls clearError for every change.
                presenter.onKeyChanged(s.toString());
            }
        });

        // Runs after the views are found because start() may call setKeyText or showEmptyKey.
        presenter.start();
    }

    @Override
    public void attachPresenter(PublicKeyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clearError() {
        keyLayout.setError(null);
        // Continue waits for onKeyValid, so an edited key can't go on with the key stored before
        // the edit.
        host.setContinueEnabled(false);
    }

    @Override
    public void onKeyValid(String key) {
        // The key is stored before Continue is enabled, so Continue never advances with an older
        // key.
        host.setKey(key);
        host.setContinueEnabled(true);
    }

    @Override
    public void setKeyText(String key) {
        keyInput.setText(key);
    }

    @Override
    public void openKeyHelp() {
        KeyboardUtils.openUrl(getContext(), "https://keypair-generator.example/");
    }
}
