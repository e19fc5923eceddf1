package com.prirenia.wallet.data.models;

/**
 * A receipt category: its id, name and image, the multiplier applied to its reward and how many
 * receipts of it can still be sent. All are fixed at construction.
 */
public class PendingItem {

    private final int id;
    private final String name;
    private final String image;
    private final double multiplier;
    private final int remaining;

    public PendingItem(int id, String name, String image, double multiplier, int remaining) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.multiplier = multiplier;
        this.remaining = remaining;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public int getRemaining() {
        return remaining;
    }
}
