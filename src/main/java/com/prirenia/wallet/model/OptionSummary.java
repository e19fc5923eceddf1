package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class used to return a number of options for
 * the given unique Id value
 */
public class OptionSummary {
    /**
     * Both values read as 0 when their keys are missing.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("numOptions")
    private int numOptions;

    /**
     * Default empty constructor
     */
    public OptionSummary() {}

    public int getId() {
        return id;
    }

    public int getNumOptions() {
        return numOptions;
    }
}
