/*
 * Holds one question parsed from JSON: a numeric id, type code, text, offered answers as Choice
 * objects, image URLs and an optional maximum length.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for a question with its offered answers
 */
public class QuestionItem {
    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private int type;

    @SerializedName("text")
    private String text;

    @SerializedName("offeredAnswers")
    private Choice[] offeredAnswers;

    @SerializedName("images")
    private String[] images;

    /**
     * Boxed Integer, so a missing "maxLength" stays null and stays distinct from an explicit 0.
     */
    @SerializedName("maxLength")
    private Integer maxLength;


    public int getId() {
        return id;
    }

    public String[] getImages() {
        return images;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public Choice[] getOfferedAnswers() {
        return offeredAnswers;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
