/*
 * Holds one post parsed from JSON: the author's account and names, profile picture, text, an
 * optional image or video with its status, tip and comment counts, a userTipped flag, a share link
 * and a poll. Post is recursive, because both "comments" and "thread" are lists of Post. Each
 * comment therefore carries the same fields and can hold nested lists of its own, and Gson builds
 * the whole tree in one pass.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Simple model class for a post
 */
public class Post {
    /**
     * Long id, so values beyond the int range parse without overflow.
     */
    @SerializedName("postId")
    private long postId;

    @SerializedName("accountName")
    private String accountName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("tipCount")
    private int tipCount;

    @SerializedName("userTipped")
    private boolean userTipped;

    @SerializedName("profilePicture")
    private String profilePicture;

    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("userPost")
    private String userPost;

    @SerializedName("image")
    private String image;

    @SerializedName("publicId")
    private String publicId;

    /**
     * commentCount is read from its own key and is not derived from the comments list, so the two
     * can differ, e.g. a count of 12 with only 3 comments included.
     */
    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("totalBalance")
    private double totalBalance;

    @SerializedName("comments")
    private List<Post> comments;

    @SerializedName("video")
    private String video;

    /**
     * Parsed as EmptyModel; null when the post has no "poll" key.
     */
    @SerializedName("poll")
    private EmptyModel poll;

    @SerializedName("videoStatus")
    private String videoStatus;

    @SerializedName("thread")
    private List<Post> thread;

    @SerializedName("shareLink")
    private String shareLink;


    /**
     * Default empty constructor
     */
    public Post() {}

    public String getAccountName() {
        return accountName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<Post> getComments() {
        return comments;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImage() {
        return image;
    }

    public String getLastName() {
        return lastName;
    }

    public EmptyModel getPoll() {
        return poll;
    }

    public long getPostId() {
        return postId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getTipCount() {
        return tipCount;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public String getUserPost() {
        return userPost;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public boolean getUserTipped() {
        return userTipped;
    }
}
