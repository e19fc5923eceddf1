/*
 * Four load states: idle, loading, complete and error.
 */
package com.prirenia.wallet.common.state;

public enum LoadState {
    IDLE,
    LOADING,
    COMPLETE,
    ERROR
}
