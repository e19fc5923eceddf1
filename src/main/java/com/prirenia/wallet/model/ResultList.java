package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple list holder for result objects.
 */
public class ResultList {
    /**
     * Null, not an empty list, when the response has no "result" key.
     */
    @SerializedName("result")
    private List<Producer> result;


    public List<Producer> getResult() {
        return result;
    }
}
