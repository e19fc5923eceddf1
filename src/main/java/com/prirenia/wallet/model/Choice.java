/*
 * One selectable answer option read by Gson, with a numeric id, a value, display text and an image
 * reference.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class Choice {
    /**
     * id is an int, so a missing key leaves it 0.
     */
    @SerializedName("id") private int id;
    @SerializedName("value") private String value;
    @SerializedName("text") private String text;
    @SerializedName("image") private String image;

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getValue() {
        return value;
    }
}
