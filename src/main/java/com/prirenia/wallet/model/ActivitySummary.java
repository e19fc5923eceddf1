/*
 * Short activity entry with only a string id, a title and a description taken from JSON. Gson
 * skips payload keys that have no matching field here.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class ActivitySummary extends Survey {
    @SerializedName("pseudoActivityId") private String pseudoActivityId;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;

    public String getDescription() {
        return description;
    }

    public String getPseudoActivityId() {
        return pseudoActivityId;
    }

    public String getTitle() {
        return title;
    }
}
