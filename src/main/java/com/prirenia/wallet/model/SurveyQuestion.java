/*
 * Holds one survey question parsed from JSON: id, category id, question text, type code, answer
 * options, a variable number, the saved answer and a reward.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple model class holder for question object
 */
public class SurveyQuestion {

    @SerializedName("id")
    private int id;


    @SerializedName("categoryId")
    private int categoryId;


    @SerializedName("question")
    private String question;


    @SerializedName("type")
    private int type;


    @SerializedName("options")
    private String[] options;


    @SerializedName("variable")
    private int variable;


    /**
     * Boxed Integer, so an absent or null "answer" stays null instead of defaulting to 0, which
     * keeps it apart from an explicit 0.
     */
    @SerializedName("answer")
    private Integer answer;


    @SerializedName("reward")
    private double reward;


    /**
     * Default empty constructor
     */
    public SurveyQuestion() {}

    public Integer getAnswer() {
        return answer;
    }

    public int getId() {
        return id;
    }

    public String[] getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public double getReward() {
        return reward;
    }

    public int getType() {
        return type;
    }

    public int getVariable() {
        return variable;
    }
}
