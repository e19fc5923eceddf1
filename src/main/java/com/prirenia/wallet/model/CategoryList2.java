package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList2 {
    /**
     * Gson fills this list from the categories array, and it stays null when the key is absent.
     */
    @SerializedName("categories") private List<SurveyOverview> categories;

    public List<SurveyOverview> getCategories() {
        return categories;
    }
}
