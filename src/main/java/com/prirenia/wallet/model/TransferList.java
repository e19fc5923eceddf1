package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple list holder for {@link Transfer} objects.
 */
public class TransferList {
    /**
     * Null, not an empty list, when the response has no "transfers" key.
     */
    @SerializedName("transfers")
    private List<Transfer> transfers;


    public List<Transfer> getTransfers() {
        return transfers;
    }
}
