/*
 * Holds one category parsed from JSON: its id, name, image, remaining count and a reward
 * multiplier.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple category model class
 */
public class Category {
    @SerializedName("image")
    private String image;

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("remaining")
    private int remaining;

    /**
     * Because the class keeps a no-argument constructor, Gson runs it and this initializer, so a
     * response without "multiplier" yields 1 rather than 0.
     */
    @SerializedName("multiplier")
    private double multiplier = 1;


    /**
     * Default empty constructor
     */
    public Category() {}


    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public String getName() {
        return name;
    }

    public int getRemaining() {
        return remaining;
    }
}
