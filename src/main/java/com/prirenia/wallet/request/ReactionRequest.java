/*
 * Carries a reaction code for a target id with a note. Only reaction has a SerializedName
 * annotation, and only targetId and note have getters.
 */
package com.prirenia.wallet.request;

import com.google.gson.annotations.SerializedName;

public class ReactionRequest {
    private final String targetId;
    @SerializedName("reaction")
    private final int reaction;
    private final String note;

    public ReactionRequest(String targetId, int reaction, String note) {
        this.targetId = targetId;
        this.reaction = reaction;
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public String getTargetId() {
        return targetId;
    }
}
