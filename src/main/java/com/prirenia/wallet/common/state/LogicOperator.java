/*
 * Comparison operators for answer logic; Gson maps the JSON strings ANY, EQUAL and NOT_EQUAL to
 * the constants.
 */
package com.prirenia.wallet.common.state;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum LogicOperator implements Serializable {
    @SerializedName("ANY")
    ANY,
    @SerializedName("EQUAL")
    EQUAL,
    @SerializedName("NOT_EQUAL")
    NOT_EQUAL;

    /**
     * Null or empty input yields null rather than a constant, so callers may receive no operator;
     * any other unmatched text, including lowercase 'equal', throws IllegalArgumentException.
     */
    public static LogicOperator fromString(String logicOperator) {
        if(logicOperator == null || logicOperator.isEmpty()) {
            return null;
        }
        switch (logicOperator) {
            case "EQUAL":
                return EQUAL;
            case "NOT_EQUAL":
                return NOT_EQUAL;
            case "ANY":
                return ANY;
            default:
                throw new IllegalArgumentException("Unknown value for logic operator: " + logicOperator);
        }
    }
}
