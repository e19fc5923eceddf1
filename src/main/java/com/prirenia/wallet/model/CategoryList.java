/*
 * Wraps the "categories" array of a JSON response; the list is null when the key is absent.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple list holder for category objects.
 */
public class CategoryList {
    @SerializedName("categories")
    private List<Category> categories;


    public List<Category> getCategories() {
        return categories;
    }
}
