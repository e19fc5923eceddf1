/*
 * Holds four BigDecimal amounts (base, net, gross and tax) in an object whose fields are final
 * once built. The nested builder collects values through chained setters, and build() hands the
 * builder to the private constructor, which copies each field across. No amount is derived from or
 * checked against another, so any amount left unset stays null.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;

public class Amounts {
    private final BigDecimal baseAmount;
    private final BigDecimal netAmount;
    private final BigDecimal grossAmount;
    private final BigDecimal taxAmount;

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public BigDecimal getGrossAmount() {
        return grossAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public BigDecimal getBaseAmount() {
        return baseAmount;
    }

    public static class AmountsBuilder {
        private BigDecimal baseAmount;
        private BigDecimal netAmount;
        private BigDecimal grossAmount;
        private BigDecimal taxAmount;

        public AmountsBuilder setBaseAmount(BigDecimal baseAmount) {
            this.baseAmount = baseAmount;
            return this;
        }

        public AmountsBuilder setNetAmount(BigDecimal netAmount) {
            this.netAmount = netAmount;
            return this;
        }

        public AmountsBuilder setGrossAmount(BigDecimal grossAmount) {
            this.grossAmount = grossAmount;
            return this;
        }

        public AmountsBuilder setTaxAmount(BigDecimal taxAmount) {
            this.taxAmount = taxAmount;
            return this;
        }

        /**
         * Each call makes a new Amounts from the builder's current values, so setter calls made
         * afterwards do not change instances already built.
         */
        public Amounts build() {
            return new Amounts(this);
        }
    }

    private Amounts(AmountsBuilder builder) {
        this.baseAmount = builder.baseAmount;
        this.netAmount = builder.netAmount;
        this.grossAmount = builder.grossAmount;
        this.taxAmount = builder.taxAmount;
    }
}
