package com.prirenia.wallet.request;

public class RecordQuery {
    private final String query;
    private final int offset;
    private final int limit;

    /**
     * The offset is the page number, starting at 1; every page holds 20 items. Neither value can
     * change afterwards.
     */
    public RecordQuery(String query, int offset) {
        this.query = query;
        this.offset = offset;
        this.limit = 20;
    }

    public String getQuery() {
        return query;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }
}
