/*
 * Holds a country parsed from JSON with its name, numeric code and two-letter code.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class containing ISO country details
 */
public class Country {
    @SerializedName("name")
    private String name;

    /**
     * Kept as a string, so a code such as "004" keeps its leading zeros.
     */
    @SerializedName("numeric")
    private String numeric;

    @SerializedName("alpha2")
    private String alpha2;

    public Country() {}


    public String getAlpha2() {
        return alpha2;
    }

    public String getName() {
        return name;
    }

    public String getNumeric() {
        return numeric;
    }

}
