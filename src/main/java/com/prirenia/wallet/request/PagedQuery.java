/*
 * Carries a search query string with fixed paging: the constructor always sets page 1 and pageSize
 * 20, and no method changes them.
 */
package com.prirenia.wallet.request;

public class PagedQuery {
    private final String query;
    private final int page;
    private final int pageSize;

    public PagedQuery(String query) {
        this.query = query;
        this.page = 1;
        this.pageSize = 20;
    }

    public int getPage() {
        return page;
    }

    public String getQuery() {
        return query;
    }

    public int getPageSize() {
        return pageSize;
    }
}
