/*
 * Holds a survey the user has submitted, extending Survey so the same JSON object also fills its
 * "type" and "profilePicture" keys. Adds the submission data: a string id, status, reward,
 * creation time, currency as a nested Currency, category, rating, images, chosen opinions and
 * free-text feedback.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for submitted survey item
 */
public class CompletedSurvey extends Survey {

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("reward")
    private double reward;

    @SerializedName("created")
    private String created;

    @SerializedName("currency")
    private Currency currency;

    /**
     * Images and opinions are plain string arrays: null when the key is absent and empty when the
     * JSON array is empty, so callers must test both cases.
     */
    @SerializedName("images")
    private String[] images;

    @SerializedName("category")
    private String category;

    @SerializedName("rating")
    private double rating;

    @SerializedName("opinions")
    private String[] opinions;

    @SerializedName("feedback")
    private String feedback;

    public String getCategory() {
        return category;
    }

    public String getCreated() {
        return created;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getId() {
        return id;
    }

    public String[] getImages() {
        return images;
    }

    public String[] getOpinions() {
        return opinions;
    }

    public double getRating() {
        return rating;
    }

    public double getReward() {
        return reward;
    }

    public String getStatus() {
        return status;
    }
}
