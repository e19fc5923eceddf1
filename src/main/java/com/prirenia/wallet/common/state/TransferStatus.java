/*
 * Serializable transfer states, ordered PENDING, SENT, RECEIVED.
 */
package com.prirenia.wallet.common.state;

import java.io.Serializable;

public enum TransferStatus implements Serializable {
    PENDING,
    SENT,
    RECEIVED
}
