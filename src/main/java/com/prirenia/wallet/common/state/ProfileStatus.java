package com.prirenia.wallet.common.state;

/**
 * The identity verification (KYC) status of the account.
 */
public enum ProfileStatus {
    NOT_VERIFIED,
    PENDING,
    PASSED,
    REJECTED;

    /**
     * Maps the server's kycStatus number; any number outside 0..3 maps to NOT_VERIFIED.
     */
    public static ProfileStatus fromString(int kycStatus) {
        switch (kycStatus) {
            case 1:
                return PENDING;
            case 2:
                return PASSED;
            case 3:
                return REJECTED;
        }

        return NOT_VERIFIED;
    }
}
