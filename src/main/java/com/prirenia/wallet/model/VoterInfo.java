/*
 * Holds voting data parsed from a chain account's "voter_info" object: owner, proxy, producer
 * names, staked amount, vote weights and a proxy flag, with only the producer list exposed through
 * a getter.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoterInfo {
    @SerializedName("owner")
    private String owner;

    @SerializedName("proxy")
    private String proxy;

    @SerializedName("producers")
    private List<String> producers = null;

    @SerializedName("staked")
    private long staked;

    @SerializedName("last_vote_weight")
    private String lastVoteWeight;

    @SerializedName("proxied_vote_weight")
    private String proxiedVoteWeight;

    @SerializedName("is_proxy")
    private int isProxy;

    public List<String> getProducers() {
        return producers;
    }
}
