/*
 * Models a full activity as Gson reads it from JSON: its text, reward, answer state, questions,
 * branching rules in logic, requester data and criteria. The array getters return the arrays held
 * by this object, so a caller that changes an element changes the object too. Any array whose key
 * is missing from the JSON stays null, so callers must check for null before they iterate.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ActivityQuestion extends Survey {
    @SerializedName("sha") private String sha;
    @SerializedName("activityId") private int activityId;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    /**
     * reward is an object here, so callers read its value through RewardAmount.getEffectiveAmount
     * rather than as a number.
     */
    @SerializedName("reward") private RewardAmount reward;
    @SerializedName("confirmMessage") private String confirmMessage;
    @SerializedName("answerDate") private String answerDate;
    /**
     * answered is read as a boolean here, while ActivityDetail maps the same key to an int.
     */
    @SerializedName("answered") private boolean answered;
    /**
     * The explicit null equals Java's default. Gson overwrites it only when the questions key is
     * present.
     */
    @SerializedName("questions") private QuestionItem[] questions = null;
    /**
     * Each AnswerLogic entry ties a from and a to value through an operator, with an optional
     * target answer.
     */
    @SerializedName("logic") private AnswerLogic[] logic;

    @SerializedName("requesterName") private String requesterName;
    @SerializedName("requesterId") private int requesterId;
    @SerializedName("requesterRating") private int requesterRating;
    @SerializedName("criteria") private OptionSummary[] criteria;

    public int getActivityId() {
        return activityId;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public OptionSummary[] getCriteria() {
        return criteria;
    }

    public String getDescription() {
        return description;
    }

    public QuestionItem[] getQuestions() {
        return questions;
    }

    public int getRequesterId() {
        return requesterId;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public int getRequesterRating() {
        return requesterRating;
    }

    public RewardAmount getReward() {
        return reward;
    }

    public String getSha() {
        return sha;
    }

    public AnswerLogic[] getLogic() {
        return logic;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAnswered() {
        return answered;
    }
}
