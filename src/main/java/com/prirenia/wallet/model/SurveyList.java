package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple list holder for {@link Survey} objects.
 */
public class SurveyList {
    /**
     * Null, not an empty list, when the response has no "surveys" key.
     */
    @SerializedName("surveys")
    private List<Survey> surveys;


    public List<Survey> getSurveys() {
        return surveys;
    }


}
