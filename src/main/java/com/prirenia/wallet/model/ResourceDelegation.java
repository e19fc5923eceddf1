/*
 * One delegation of CPU and network weight from one party to another, read from JSON with both
 * weights left as strings.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ResourceDelegation {
    @SerializedName("cpu_weight") private String cpuWeight;
    @SerializedName("net_weight") private String netWeight;
    @SerializedName("from") private String from;
    @SerializedName("to") private String to;

    public String getCpuWeight() {
        return cpuWeight;
    }

    public String getNetWeight() {
        return netWeight;
    }
}
