/*
 * Wraps the JSON values array as a list of OptionItem entries, which stays null when the key is
 * absent.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptionList {
    @SerializedName("values") private List<OptionItem> values;

    public List<OptionItem> getValues() {
        return values;
    }
}
