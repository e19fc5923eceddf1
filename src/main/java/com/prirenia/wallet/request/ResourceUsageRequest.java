/*
 * Carries two doubles, net and cpu, sent under those same JSON keys.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class ResourceUsageRequest {
    @SerializedName("net")
    private double net;
    @SerializedName("cpu")
    private double cpu;

    public ResourceUsageRequest(double net, double cpu) {
        this.net = net;
        this.cpu = cpu;
    }
}
