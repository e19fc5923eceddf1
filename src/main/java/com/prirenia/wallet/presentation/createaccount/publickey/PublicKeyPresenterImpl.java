/*
 * Validates a public key string against a fixed pattern and reports the result to the view, both
 * for the starting key given at construction and for each edit.
 */
package com.prirenia.wallet.presentation.createaccount.publickey;

/**
 * Implementation of public key presenter
 */

public class PublicKeyPresenterImpl implements PublicKeyPresenter {

    private final PublicKeyView view;

    private final String keyText;

    public PublicKeyPresenterImpl(PublicKeyView view, String keyText) {
        this.view = view;
        this.keyText = keyText;
        this.view.attachPresenter(this);
    }

    /**
     * Check if public key matches EOS format
     * @param key the key to check
     * @return true if valid
     */
    private boolean validateKey(String key) {
        view.clearError();
        if (key == null || key.isEmpty()) {
            return false;
        }
        // The text "EOS" followed by exactly 50 characters drawn from the digits 1-9 and the
        // letters other than I, O and lowercase l, which is 53 characters in all.
        boolean formatValid = key.matches("EOS[1-9A-HJ-NP-Za-km-z]{50}");
        if (!formatValid) {
            view.showInvalidKey();
            return false;
        }
        return true;
    }

    @Override
    public void onHelpRequested() {
        view.openKeyHelp();
    }

    @Override
    public void onKeyChanged(String newKey) {
        if (validateKey(newKey)) {
            view.onKeyValid(newKey);
        }
    }

    @Override
    public void start() {
        if (validateKey(keyText)) {
            // setKeyText fires the fragment's watcher, so onKeyChanged validates the key again and
            // reports it through onKeyValid.
            view.setKeyText(keyText);
        } else {
            view.showEmptyKey();
        }
    }

    @Override
    public void stop() {
        // no op
    }
}
