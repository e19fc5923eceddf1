/*
 * Media kinds of a post, with UNKNOWN as the catch-all.
 */
package com.prirenia.wallet.common.state;

public enum MediaType {
    UNKNOWN,
    IMAGE,
    VIDEO;

    /**
     * Matching is exact and case-sensitive, so 'image' maps to UNKNOWN; null throws
     * NullPointerException.
     */
    public static MediaType fromString(String type) {
        switch (type) {
            case "IMAGE":
                return IMAGE;
            case "VIDEO":
                return VIDEO;
            default:
                return UNKNOWN;
        }
    }
}
