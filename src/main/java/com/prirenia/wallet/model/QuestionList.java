/*
 * Wraps the "questions" array of a JSON response as SurveyQuestion objects; null when the key is
 * absent.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple list holder for question objects
 */
public class QuestionList {
    @SerializedName("questions")
    private List<SurveyQuestion> questions;


    public List<SurveyQuestion> getQuestions() {
        return questions;
    }
}
