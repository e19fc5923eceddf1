/*
 * Producer record read from JSON, with @SerializedName mapping its snake_case keys onto camelCase
 * fields.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class Producer {
    @SerializedName("owner") private String owner;
    /**
     * total_votes is kept as a String, so numeric comparison needs parsing first.
     */
    @SerializedName("total_votes") private String totalVotes;
    @SerializedName("producer_key") private String producerKey;
    /**
     * is_active arrives as an int flag, not a boolean.
     */
    @SerializedName("is_active") private int active;
    @SerializedName("url") private String url;
    @SerializedName("location") private int location;
    @SerializedName("last_claim_time") private String lastClaimTime;
    /**
     * unpaid_blocks is a long, so counts beyond the int range parse safely.
     */
    @SerializedName("unpaid_blocks") private long unpaidBlocks;

    public String getOwner() {
        return owner;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public String getUrl() {
        return url;
    }
}
