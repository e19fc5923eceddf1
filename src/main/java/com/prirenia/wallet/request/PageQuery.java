/*
 * Holds a label, limit, token and description assembled through PageQueryBuilder and exposed only
 * through getters. Each build() takes the builder's current values, so one builder can produce
 * several queries.
 */
package com.prirenia.wallet.request;

public class PageQuery {
    private final String label;
    private final int limit;
    private final String token;
    private final String description;

    public String getToken() {
        return token;
    }

    public int getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Copies the values unchanged: unlike OrderRequest, a limit left unset stays 0 and a negative
     * one stays negative, with no fallback.
     */
    private PageQuery(PageQueryBuilder builder) {
        this.label = builder.label;
        this.limit = builder.limit;
        this.token = builder.token;
        this.description = builder.description;
    }

    /**
     * Every setter returns the same builder, so the calls can be chained in any order before
     * build(); fields never set reach the query as null, or as 0 for limit.
     */
    public static class PageQueryBuilder {
        private String label;
        private int limit;
        private String token;
        private String description;

        public PageQuery build() {
            return new PageQuery(this);
        }

        public PageQueryBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public PageQueryBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public PageQueryBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public PageQueryBuilder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
