/*
 * Pairs a CredentialsRequest with a display name; both are set once in the constructor and are
 * only read through getters afterwards.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.request.CredentialsRequest;

public class AccountLabel {
    private CredentialsRequest account;
    private String name;

    public AccountLabel(CredentialsRequest account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CredentialsRequest getAccount() {
        return account;
    }
}
