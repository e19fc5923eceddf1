package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class containing a price value at a point in time
 */
public class PricePoint {
    /**
     * Kept as text exactly as sent. Parse price and timestamp before comparing or plotting them.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("timestamp")
    private String timestamp;


    /**
     * Default public empty constructor
     */
    public PricePoint() {}

    public String getPrice() {
        return price;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
