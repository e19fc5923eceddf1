/*
 * Holds one opinion option parsed from JSON as a numeric id with its text value.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Opinion simple model class
 */
public class Opinion {

    @SerializedName("id")
    private int id;

    @SerializedName("value")
    private String value;


    /**
     * Default empty constructor
     */
    public Opinion() {}

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
