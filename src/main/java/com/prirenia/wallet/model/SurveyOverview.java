/*
 * Holds a survey's summary parsed from JSON: id, title, image, how many questions have been
 * answered out of the total, and the reward still available.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple model class for survey overview
 */
public class SurveyOverview {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    /**
     * answeredCount and totalQuestionsCount come from separate keys and default to 0 when absent,
     * so a total of 0 can reach callers.
     */
    @SerializedName("answeredCount")
    private int answeredCount;

    @SerializedName("totalQuestionsCount")
    private int totalQuestionsCount;

    @SerializedName("availableReward")
    private double availableReward;


    /**
     * Default empty constructor
     */
    public SurveyOverview() {}

    public int getAnsweredCount() {
        return answeredCount;
    }

    public double getAvailableReward() {
        return availableReward;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQuestionsCount() {
        return totalQuestionsCount;
    }
}
