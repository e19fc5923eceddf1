/*
 * Describes a fetch from a timestamp with a limit fixed at 15 and an offset that getOffset always
 * reports as 0.
 */
package com.prirenia.wallet.request;

public class QueryWindow {
    private final long timestamp;
    private final int limit;

    public QueryWindow(long timestamp) {
        this.timestamp = timestamp;
        this.limit = 15;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * The primitive field is boxed into a Long on return.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public long getOffset() {
        return 0;
    }
}
