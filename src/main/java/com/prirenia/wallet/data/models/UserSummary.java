/*
 * Serializable user record holding an id, a name and an avatar string, exposed through the chatkit
 * IUser interface; the @SerializedName annotations tie each field to a JSON key of the same name
 * for Gson.
 */
package com.prirenia.wallet.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UserSummary implements com.stfalcon.chatkit.commons.models.IUser, Serializable {
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("avatar")
    private final String avatar;

    public UserSummary(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }
}
