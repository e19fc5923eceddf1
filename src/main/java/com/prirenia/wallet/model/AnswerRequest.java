/*
 * Outgoing answer for one question, which Gson writes under the keys questionId and answer.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class AnswerRequest {
    @SerializedName("questionId") private int questionId;
    @SerializedName("answer") private String answer;

    public AnswerRequest(int questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
