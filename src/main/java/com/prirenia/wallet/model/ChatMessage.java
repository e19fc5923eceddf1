/*
 * Holds one chat message parsed from JSON: a numeric id, the sender account, the sender's profile
 * image, the text and a timestamp.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for one chat message
 */
public class ChatMessage {
    /**
     * Held as long, so ids beyond the int range parse without overflow.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("senderAccount")
    private String senderAccount;

    @SerializedName("profileImage")
    private String profileImage;

    @SerializedName("message")
    private String message;

    /**
     * Kept as the raw string from the JSON; any date parsing is left to callers.
     */
    @SerializedName("timeStamp")
    private String timeStamp;


    /**
     * Default empty constructor
     */
    public ChatMessage() {}


    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

}
