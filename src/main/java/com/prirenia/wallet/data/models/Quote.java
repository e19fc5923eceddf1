/*
 * Immutable price quote with an id, a symbol, bid and ask BigDecimal values and a note, built
 * through QuoteBuilder. The private constructor copies builder values across, and no ordering
 * between bid and ask is checked. A spread, where one is needed, comes from getAsk minus getBid,
 * for example 10.25 minus 10.20 gives 0.05.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;

public class Quote {
    private final String id;
    private final String symbol;
    private final BigDecimal bid;
    private final BigDecimal ask;
    private final String note;

    public String getNote() {
        return note;
    }

    public String getSymbol() {
        return symbol;
    }

    public BigDecimal getAsk() {
        return ask;
    }

    public BigDecimal getBid() {
        return bid;
    }

    public String getId() {
        return id;
    }

    /**
     * All values start null; setters can be chained in any order and repeated, with the last value
     * winning.
     */
    public static class QuoteBuilder {
        private String id;
        private String symbol;
        private BigDecimal bid;
        private BigDecimal spread;
        private BigDecimal ask;
        private String label;
        private String note;

        public QuoteBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public QuoteBuilder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        public QuoteBuilder setBid(BigDecimal bid) {
            this.bid = bid;
            return this;
        }

        public QuoteBuilder setSpread(BigDecimal spread) {
            this.spread = spread;
            return this;
        }

        public QuoteBuilder setAsk(BigDecimal ask) {
            this.ask = ask;
            return this;
        }

        public QuoteBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public QuoteBuilder setNote(String note) {
            this.note = note;
            return this;
        }

        /**
         * Each call creates a new Quote from the current builder values.
         */
        public Quote build() {
            return new Quote(this);
        }
    }

    // spread and label are accepted by the builder but not kept
    private Quote(QuoteBuilder builder) {
        this.id = builder.id;
        this.symbol = builder.symbol;
        this.bid = builder.bid;
        BigDecimal spread = builder.spread;
        this.ask = builder.ask;
        String label = builder.label;
        this.note = builder.note;
    }
}
