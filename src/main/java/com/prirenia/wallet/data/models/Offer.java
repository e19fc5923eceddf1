/*
 * Immutable offer built through OfferBuilder, carrying identifying text, six BigDecimal amounts
 * (price, cost, minimum, maximum, discount, fee), active and featured flags, a weight, a quantity
 * and a rank. The private constructor copies builder values one for one; no amount is computed or
 * checked against another, so a minimum above the maximum or a discount larger than the price is
 * kept as given. Unset amounts stay null and unset numbers stay zero, so arithmetic on values from
 * getPrice or getFee must allow for null.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;

public class Offer {
    private final String id;
    private final String name;
    private final String description;
    private final BigDecimal price;
    private final BigDecimal cost;
    private final BigDecimal minimum;
    private final BigDecimal maximum;
    private final BigDecimal discount;
    private final BigDecimal fee;
    private final boolean active;
    private final double weight;
    private final int quantity;
    private final int rank;
    private final boolean featured;

    /**
     * False unless setFeatured(true) was called.
     */
    public boolean isFeatured() {
        return featured;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public BigDecimal getMaximum() {
        return maximum;
    }

    /**
     * A double with no range check, so it holds whatever was set, NaN or infinity included.
     */
    public double getWeight() {
        return weight;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getMinimum() {
        return minimum;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Fields start null, zero or false and keep whatever the last setter call put there; setters
     * may be called in any order and more than once.
     */
    public static class OfferBuilder {
        private String id;
        private String name;
        private String code;
        private String description;
        private BigDecimal price;
        private BigDecimal cost;
        private BigDecimal minimum;
        private BigDecimal maximum;
        private BigDecimal discount;
        private BigDecimal fee;
        private boolean active;
        private double weight;
        private int quantity;
        private int rank;
        private boolean featured;

        public OfferBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public OfferBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public OfferBuilder setCode(String code) {
            this.code = code;
            return this;
        }

        public OfferBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Any BigDecimal is accepted, including negative values and null.
         */
        public OfferBuilder setPrice(BigDecimal price) {
            this.price = price;
            return this;
        }

        public OfferBuilder setCost(BigDecimal cost) {
            this.cost = cost;
            return this;
        }

        public OfferBuilder setMinimum(BigDecimal minimum) {
            this.minimum = minimum;
            return this;
        }

        public OfferBuilder setMaximum(BigDecimal maximum) {
            this.maximum = maximum;
            return this;
        }

        public OfferBuilder setDiscount(BigDecimal discount) {
            this.discount = discount;
            return this;
        }

        public OfferBuilder setFee(BigDecimal fee) {
            this.fee = fee;
            return this;
        }

        public OfferBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public OfferBuilder setWeight(double weight) {
            this.weight = weight;
            return this;
        }

        public OfferBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OfferBuilder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        public OfferBuilder setFeatured(boolean featured) {
            this.featured = featured;
            return this;
        }

        /**
         * Each call yields a new Offer; the BigDecimal references are shared with the builder, but
         * BigDecimal values cannot change.
         */
        public Offer build() {
            return new Offer(this);
        }
    }

    // code is accepted by the builder but not kept
    private Offer(OfferBuilder builder) {
        this.id = builder.id;
        this.name = builder.name;
        String code = builder.code;
        this.description = builder.description;
        this.price = builder.price;
        this.cost = builder.cost;
        this.minimum = builder.minimum;
        this.maximum = builder.maximum;
        this.discount = builder.discount;
        this.fee = builder.fee;
        this.active = builder.active;
        this.weight = builder.weight;
        this.quantity = builder.quantity;
        this.rank = builder.rank;
        this.featured = builder.featured;
    }
}
