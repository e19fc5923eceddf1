/*
 * Holds a symbol, price, page size and id list assembled by OrderBuilder. Each build() copies the
 * builder's current field values, so later builder calls do not change a request already built,
 * though the ids list is the very same object.
 */
package com.prirenia.wallet.request;

import java.math.BigDecimal;
import java.util.List;

public class OrderRequest {
    private final String symbol;
    private final BigDecimal price;
    private final int pageSize;
    private List<Integer> ids;

    public String getSymbol() {
        return symbol;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public int getPageSize() {
        return pageSize;
    }

    public BigDecimal getPrice() {
        return price;
    }

    private OrderRequest(OrderBuilder builder) {
        this.symbol = builder.symbol;
        this.price = builder.price;
        // Non-positive page sizes fall back to 20
        this.pageSize = builder.pageSize <= 0 ? 20 : builder.pageSize;
        this.ids = builder.ids;
    }

    /**
     * Every setter returns this builder for chaining, and any field never set reaches the request
     * as null, or as 0 for pageSize, which the constructor turns into 20.
     */
    public static class OrderBuilder {
        private String symbol;
        private BigDecimal price;
        private int pageSize;
        private List<Integer> ids;

        public OrderRequest build() {
            return new OrderRequest(this);
        }

        public OrderBuilder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        public OrderBuilder setIds(List<Integer> ids) {
            this.ids = ids;
            return this;
        }

        public OrderBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public OrderBuilder setPrice(BigDecimal price) {
            this.price = price;
            return this;
        }
    }
}
