/*
 * Usage quota whose max, used and available amounts are all kept as strings from JSON, so callers
 * must parse them before doing arithmetic.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class Quota {
    @SerializedName("max") private String max;
    @SerializedName("used") private String used;
    @SerializedName("available") private String available;

    public String getAvailable() {
        return available;
    }

    public String getUsed() {
        return used;
    }
}
