package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple list holder for opinion objects
 */
public class OpinionList {
    /**
     * Null, not an empty list, when the response has no "opinions" key.
     */
    @SerializedName("opinions")
    private List<Opinion> opinions;


    public List<Opinion> getOpinions() {
        return opinions;
    }
}
