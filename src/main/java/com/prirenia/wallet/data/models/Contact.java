/*
 * Exposes a contact through ChatKit's message interfaces, so a contact can be passed wherever an
 * IMessage with image content is expected; the interface getters read the fields set in the
 * constructor. It is Serializable so it can travel inside Form, which holds contacts as owner and
 * members.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;
import java.util.Date;

public class Contact implements com.stfalcon.chatkit.commons.models.IMessage, com.stfalcon.chatkit.commons.models.MessageContentType.Image, com.stfalcon.chatkit.commons.models.MessageContentType, Serializable {
    private String alias;

    private final String id;
    private final String name;
    private final UserSummary kind;
    private final Date createdAt;

    public Contact(String id, UserSummary kind, String name, Date createdAt) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.createdAt = createdAt;
    }

    /**
     * Always returns an empty string; no field backs it.
     */
    public String getSubtitle() {
        return "";
    }

    /**
     * getText() returns name, getImageUrl() returns alias, getCreatedAt() returns createdAt, getId()
     * returns id, and getUser() returns kind.
     */
    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return alias;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public UserSummary getUser() {
        return kind;
    }

}
