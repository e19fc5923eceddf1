/*
 * Base survey item holding a type code and a picture URL; CompletedSurvey and Activity2 extend it.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for survey item
 */
public class Survey {
    @SerializedName("type")
    private int type;

    @SerializedName("profilePicture")
    private String profilePicture;

    public Survey(){}
    public Survey(int type) {
        this.type = type;
    }

    /**
     * Returns the value parsed from "profilePicture".
     */
    public String getSource() {
        return profilePicture;
    }

    public int getType() {
        return type;
    }
}
