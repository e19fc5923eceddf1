package com.prirenia.wallet.common.state;

/**
 * The kind of a poll question, sent by the server as the number in its "type" field.
 */
public enum Network {
    MULTIPLE_CHOICE,
    SHORT_ANSWER,
    PARAGRAPH,
    LINEAR_SCALE,
    CHECKBOX,
    SORT_ITEM,
    UNKNOWN;

    /**
     * Any number without a kind maps to UNKNOWN, which no question builder handles.
     */
    public static Network fromString(int type) {
        switch (type) {
            case 1:
                return MULTIPLE_CHOICE;
            case 2:
                return SHORT_ANSWER;
            case 3:
                return PARAGRAPH;
            case 4:
                return LINEAR_SCALE;
            case 5:
                return CHECKBOX;
            case 6:
                return SORT_ITEM;
        }

        return UNKNOWN;
    }
}
