/*
 * One branching rule parsed by Gson, made of a from value, an operator string, a to value and an
 * optional target answer.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class AnswerLogic {
    @SerializedName("from") private int from;
    @SerializedName("operator") private String operator;
    @SerializedName("to") private int to;
    /**
     * targetAnswer is a boxed Integer, so an absent key stays null rather than 0. Unboxing it
     * without a null check throws a NullPointerException.
     */
    @SerializedName("targetAnswer") private Integer targetAnswer;

    public int getFrom() {
        return from;
    }

    public String getOperator() {
        return operator;
    }

    public Integer getTargetAnswer() {
        return targetAnswer;
    }

    public int getTo() {
        return to;
    }
}
