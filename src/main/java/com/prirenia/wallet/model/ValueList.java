package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple model holder for list of individual variable objects
 */
public class ValueList {
    /**
     * Null, not an empty list, when the response has no "values" key.
     */
    @SerializedName("values")
    private List<VariableValue> values;


    public List<VariableValue> getValues() {
        return values;
    }
}
