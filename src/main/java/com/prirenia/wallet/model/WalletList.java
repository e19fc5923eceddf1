/*
 * Wraps the "wallets" array of a JSON response; null when the key is absent.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holder for wallet list
 */
public class WalletList {
    @SerializedName("wallets")
    private List<Wallet> wallets;

    public List<Wallet> getWallets() {
        return wallets;
    }
}
