/*
 * Holds the name, symbol and icon URL of a currency parsed from JSON; Wallet and CompletedSurvey
 * both nest it under their "currency" key.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for holding basic currency details
 */
public class Currency {

    @SerializedName("name")
    private String name;

    @SerializedName("symbol")
    private String symbol;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Default empty constructor
     */
    public Currency() {}

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

}
