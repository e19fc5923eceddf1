/*
 * Extends Survey, so one JSON object fills both Survey's "type" and "profilePicture" keys and the
 * activity keys declared here: id, title, reward, description, two image URLs, share message,
 * share URL and subtitle.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for activity item
 */
public class Activity2 extends Survey {

    @SerializedName("activityId")
    private int activityId;

    @SerializedName("title")
    private String title;

    @SerializedName("reward")
    private double reward;

    @SerializedName("description")
    private String description;

    @SerializedName("smallImgUrl")
    private String smallImgUrl;

    @SerializedName("largeImgUrl")
    private String largeImgUrl;

    @SerializedName("shareMessage")
    private String shareMessage;

    @SerializedName("uniqueShareUrl")
    private String uniqueShareUrl;

    @SerializedName("subtitle")
    private String subtitle;
}
