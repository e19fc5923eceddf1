/*
 * Wraps the account name of a friend, sent under the JSON key "friendAccountName".
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class FriendRequest {
    @SerializedName("friendAccountName")
    private String friendAccountName;

    public FriendRequest(String friendAccountName) {
        this.friendAccountName = friendAccountName;
    }
}
