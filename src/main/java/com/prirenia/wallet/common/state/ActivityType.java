package com.prirenia.wallet.common.state;

/**
 * The kind of an activity, sent by the server as the number in its "type" field.
 */
public enum ActivityType {
    UNKNOWN,
    POLL,
    ICO,
    REFERRAL,
    PANEL_REGISTRATION,
    EXTERNAL_SURVEY,
    RECEIPT;

    /**
     * Any number without a kind maps to UNKNOWN.
     */
    public static ActivityType fromValue(int value) {
        switch (value) {
            case 1:
                return POLL;
            case 2:
                return ICO;
            case 3:
                return REFERRAL;
            case 4:
                return PANEL_REGISTRATION;
            case 5:
                return EXTERNAL_SURVEY;
            case 6:
                return RECEIPT;
        }

        return UNKNOWN;
    }
}
