/*
 * Receipt review states parsed from capitalised server text.
 */
package com.prirenia.wallet.common.state;

import java.io.Serializable;

public enum ReceiptStatus implements Serializable {
    PENDING,
    APPROVED,
    DECLINED;

    /**
     * Only the exact words 'Approved', 'Pending' and 'Declined' match; the constant names
     * themselves, such as 'APPROVED', throw IllegalArgumentException, so toString output cannot be
     * parsed back.
     */
    public static ReceiptStatus fromString(String status) {
        switch (status) {
            case "Approved":
                return APPROVED;
            case "Pending":
                return PENDING;
            case "Declined":
                return DECLINED;
            default:
                throw new IllegalArgumentException("ReceiptStatus: Unknown status: " + status);
        }
    }
}
