/*
 * Serializable transfer direction: SENT, RECEIVED, or UNKNOWN as the first constant.
 */
package com.prirenia.wallet.common.state;

import java.io.Serializable;

public enum TransferDirection implements Serializable {
    UNKNOWN,
    SENT,
    RECEIVED
}
