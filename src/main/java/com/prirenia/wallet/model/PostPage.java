/*
 * One page of media posts from JSON: a page number and its list of MediaPost entries, which
 * getPosts returns directly.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostPage {
    @SerializedName("page") private int page;
    @SerializedName("posts") private List<MediaPost> posts;

    public List<MediaPost> getPosts() {
        return posts;
    }
}
