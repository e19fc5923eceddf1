/*
 * Friendship states, parsed back from their exact constant names.
 */
package com.prirenia.wallet.common.state;

public enum FriendStatus {
    NOT_FRIEND,
    FRIEND,
    PENDING;

    /**
     * Unknown text falls back to NOT_FRIEND; a null string throws NullPointerException from the
     * switch.
     */
    public static FriendStatus fromString(String status) {
        switch (status) {
            case "NOT_FRIEND":
                return NOT_FRIEND;
            case "FRIEND":
                return FRIEND;
            case "PENDING":
                return PENDING;
        }

        return NOT_FRIEND;
    }
}
