/*
 * Holds market data for one currency parsed from JSON together with voting details. The market
 * data covers name, symbol, slug, logo, supply figures, volume, price, market cap and 24-hour
 * change. The voting data covers whether it can be voted for, its reward and its vote counts.
 * Market figures are strings, while vote counts are ints and the reward is a double.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class containing basic statistic information.
 */
public class CryptoCurrency {
    @SerializedName("name")
    private String name;

    @SerializedName("symbol")
    private String symbol;

    @SerializedName("slug")
    private String slug;

    @SerializedName("logo")
    private String logo;

    /**
     * Supply, volume and price values stay strings as the JSON gives them, so callers must parse
     * them before arithmetic or numeric sorting.
     */
    @SerializedName("maxSupply")
    private String maxSupply;

    @SerializedName("circulatingSupply")
    private String circulatingSupply;

    @SerializedName("volume24h")
    private String volume24h;

    @SerializedName("price")
    private String price;

    @SerializedName("marketCap")
    private String marketCap;

    @SerializedName("percentChange24h")
    private String percentChange24h;

    /**
     * votable and canVote are separate flags read from separate keys; a missing key leaves either
     * one at false.
     */
    @SerializedName("votable")
    private boolean votable;

    @SerializedName("reward")
    private double reward;

    @SerializedName("maxVotes")
    private int maxVotes;

    /**
     * currentVotes and maxVotes both default to 0 when their keys are missing.
     */
    @SerializedName("currentVotes")
    private int currentVotes;

    @SerializedName("canVote")
    private boolean canVote;


    /**
     * Default empty constructor.
     */
    public CryptoCurrency() {}

    public String getCirculatingSupply() {
        return circulatingSupply;
    }

    public int getCurrentVotes() {
        return currentVotes;
    }

    public String getLogo() {
        return logo;
    }

    public String getMarketCap() {
        return marketCap;
    }

    public String getMaxSupply() {
        return maxSupply;
    }

    public int getMaxVotes() {
        return maxVotes;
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

    public double getReward() {
        return reward;
    }

    public String getSlug() {
        return slug;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getVolume24h() {
        return volume24h;
    }

    public boolean getCanVote() {
        return canVote;
    }

    public boolean getVotable() {
        return votable;
    }
}
