/*
 * Summary of one media post read by Gson, with an id, tip and comment counts, a media type, a
 * public id and a thumbnail reference.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class MediaPost {
    /**
     * id is a long, so ids beyond the int range parse without overflow.
     */
    @SerializedName("id") private long id;
    /**
     * Both counts default to 0 when their keys are missing.
     */
    @SerializedName("tipCount") private int tipCount;
    @SerializedName("commentCount") private int commentCount;
    @SerializedName("mediaType") private String mediaType;
    @SerializedName("publicId") private String publicId;
    @SerializedName("thumbnailUrl") private String thumbnailUrl;

    public int getCommentCount() {
        return commentCount;
    }

    public long getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getTipCount() {
        return tipCount;
    }
}
