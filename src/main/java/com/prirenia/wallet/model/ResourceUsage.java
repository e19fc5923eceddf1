/*
 * Resource usage record read from snake_case JSON: an owner, CPU and network amounts, and a
 * request time, all kept as strings without parsing.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ResourceUsage {
    @SerializedName("owner") private String owner;
    @SerializedName("cpu_amount") private String cpuAmount;
    @SerializedName("net_amount") private String netAmount;
    @SerializedName("request_time") private String requestTime;

    public String getCpuAmount() {
        return cpuAmount;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getRequestTime() {
        return requestTime;
    }
}
