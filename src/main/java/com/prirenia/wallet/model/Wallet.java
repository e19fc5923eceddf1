/*
 * Holds one wallet parsed from JSON: the balance as a string, a nested Currency, flags for whether
 * transfer and receive are enabled, an account-creation message and URL, and a mandatory address.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple wallet model class
 */
public class Wallet {

    @SerializedName("balance")
    private String balance;


    @SerializedName("currency")
    private Currency currency;

    /**
     * Both flags default to false when their keys are missing, so an incomplete response shows a
     * wallet with transfer and receive turned off.
     */
    @SerializedName("transferEnabled")
    private boolean transferEnabled;

    @SerializedName("receiveEnabled")
    private boolean receiveEnabled;

    @SerializedName("createAccountMessage")
    private String createAccountMessage;

    @SerializedName("createAccountUrl")
    private String createAccountUrl;

    @SerializedName("mandatoryAddress")
    private String mandatoryAddress;

    /**
     * Default empty constructor
     */
    public Wallet() {}


    public String getBalance() {
        return balance;
    }

    public String getCreateAccountMessage() {
        return createAccountMessage;
    }

    public String getCreateAccountUrl() {
        return createAccountUrl;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getMandatoryAddress() {
        return mandatoryAddress;
    }

    public boolean getReceiveEnabled() {
        return receiveEnabled;
    }

    public boolean getTransferEnabled() {
        return transferEnabled;
    }

}
