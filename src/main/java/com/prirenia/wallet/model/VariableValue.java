/*
 * Holds one variable's number, random string and value, filled either through the three-argument
 * constructor or by Gson from the matching keys.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for individual variable holder.
 */
public class VariableValue {

    @SerializedName("variable")
    private int variable;


    @SerializedName("random")
    private String random;


    @SerializedName("value")
    private String value;


    /**
     * This is the only constructor, so with no no-argument constructor Gson allocates instances
     * without calling it when parsing.
     */
    public VariableValue(int variable, String random, String value) {
        this.variable = variable;
        this.random = random;
        this.value = value;
    }

    public String getRandom() {
        return random;
    }

    public String getValue() {
        return value;
    }

    public int getVariable() {
        return variable;
    }
}
