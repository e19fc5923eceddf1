/*
 * Holds one chat entry from JSON: its id, display name, account name and profile image, plus the
 * most recent message as a nested ChatMessage.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple chat model class
 */
public class Chat {
    @SerializedName("chatName")
    private String chatName;

    @SerializedName("accountName")
    private String accountName;

    @SerializedName("profileImage")
    private String profileImage;

    @SerializedName("chatId")
    private String chatId;

    /**
     * Parsed from a nested object using ChatMessage's own keys; null when the chat has no
     * "lastMessage".
     */
    @SerializedName("lastMessage")
    private ChatMessage lastMessage;


    /**
     * Default empty constructor
     */
    public Chat() {}

    public String getAccountName() {
        return accountName;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
