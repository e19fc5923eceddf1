/*
 * Resource balance read from snake_case JSON keys: an owner, RAM as a long byte count, and network
 * and CPU weights left as unparsed strings.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ResourceBalance {
    @SerializedName("owner") private String owner;
    @SerializedName("ram_bytes") private long ramBytes;
    @SerializedName("net_weight") private String netWeight;
    @SerializedName("cpu_weight") private String cpuWeight;

    public String getCpuWeight() {
        return cpuWeight;
    }

    public String getNetWeight() {
        return netWeight;
    }
}
