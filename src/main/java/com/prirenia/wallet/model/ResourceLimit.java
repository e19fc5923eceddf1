package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple model class for holding EOS Account resource usage and availability
 */
public class ResourceLimit {

    /**
     * Values are kept as the text that was sent. Parse them before computing how much remains.
     */
    @SerializedName("used")
    private String used;

    @SerializedName("available")
    private String available;

    @SerializedName("max")
    private String max;

    /**
     * Default empty constructor
     */
    public ResourceLimit() {}


    public String getAvailable() {
        return available;
    }

    public String getUsed() {
        return used;
    }

}
