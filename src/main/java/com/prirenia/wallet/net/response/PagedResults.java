/*
 * Gson-mapped page of UserProfile results, where count is parsed from the count field but has no
 * getter.
 */
package com.prirenia.wallet.net.response;

import com.google.gson.annotations.SerializedName;
import com.prirenia.wallet.model.UserProfile;

import java.util.List;

public class PagedResults {
    @SerializedName("results")
    private List<UserProfile> results;
    @SerializedName("count")
    private int count;

    public List<UserProfile> getResults() {
        return results;
    }
}
