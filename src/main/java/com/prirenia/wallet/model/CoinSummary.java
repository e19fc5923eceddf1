/*
 * Holds the summary statistics of one coin parsed from JSON: symbol, name, slug, price, market cap
 * and 24-hour percentage change.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class containing basic statistic information.
 */
public class CoinSummary {
    @SerializedName("symbol")
    private String symbol;

    @SerializedName("name")
    private String name;

    /**
     * Price, market cap and percentage change are all strings, so arithmetic or sorting on them
     * needs an explicit parse first; a plain string comparison would put "10" before "9".
     */
    @SerializedName("price")
    private String price;

    @SerializedName("marketCap")
    private String marketCap;

    @SerializedName("percentChange24h")
    private String percentChange24h;

    @SerializedName("slug")
    private String slug;


    /**
     * Default empty constructor.
     */
    public CoinSummary() {}

    public String getMarketCap() {
        return marketCap;
    }

    public String getName() {
        return name;
    }

    public String getPercentChange24h() {
        return percentChange24h;
    }

    public String getPrice() {
        return price;
    }

    public String getSlug() {
        return slug;
    }

    public String getSymbol() {
        return symbol;
    }
}
