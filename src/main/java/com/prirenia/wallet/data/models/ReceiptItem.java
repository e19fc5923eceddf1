/*
 * A BaseRequest describing a receipt, whose status kind, date, labels, tags, double total and
 * reference are all gathered by ReceiptItemBuilder. The builder tags itself with
 * ActivityType.RECEIPT. build passes it to the private constructor, which hands it to the
 * BaseRequest constructor first and then copies the receipt fields. With no setters on the item,
 * the values are fixed once it is built.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ActivityType;
import com.prirenia.wallet.common.state.ReceiptStatus;

import java.util.Date;

public class ReceiptItem extends BaseRequest {


    private String reference2;
    /**
     * The arrays are stored by reference, so later changes to an array passed to withLabels or
     * withTags show in the built item.
     */
    private String[] labels;
    private String[] tags;
    private double total;
    private ReceiptStatus kind;
    private Date date;
    private ReceiptItem(ReceiptItemBuilder builder) {
        super(builder);
        this.kind = builder.kind;
        this.date = builder.date;
        this.labels = builder.labels;
        this.tags = builder.tags;
        this.total = builder.total;
        // The builder keeps the reference in reference3, and withReference is the only way to set
        // it.
        this.reference2 = builder.reference3;

    }
    public static class ReceiptItemBuilder extends BaseRequestBuilder<ReceiptItemBuilder> {

        private ReceiptStatus kind;
        private String note2;
        private Date date;
        private String reference3;
        private String[] labels;
        private String[] tags;
        private double total;

        /**
         * Fixes the ActivityType to RECEIPT for every item this builder makes.
         */
        public ReceiptItemBuilder() {
            super(ActivityType.RECEIPT);
        }
        public ReceiptItemBuilder withReference(String reference) {
            this.reference3 = reference;
            return this;
        }
        public ReceiptItemBuilder withLabels(String[] labels) {
            this.labels = labels;
            return this;
        }
        public ReceiptItemBuilder withTags(String[] tags) {
            this.tags = tags;
            return this;
        }
        public ReceiptItemBuilder withTotal(double amount) {
            this.total = amount;
            return this;
        }
        public ReceiptItemBuilder withKind(ReceiptStatus kind) {
            this.kind = kind;
            return this;
        }
        /**
         * self() returns the concrete type through thisBuilder, so receipt setters can keep
         * chaining after the base setters.
         */
        @Override
        protected ReceiptItemBuilder self() {
            return thisBuilder();
        }

        protected ReceiptItemBuilder thisBuilder() {
            return this;
        }

        /**
         * Each call builds a new ReceiptItem from the builder's current values.
         */
        public ReceiptItem build() {
            return new ReceiptItem(this);
        }

        public ReceiptItemBuilder withNote(String note) {
            this.note2 = note;
            return this;
        }
        public ReceiptItemBuilder withDate(Date date) {
            this.date = date;
            return this;
        }
    }
    public Date getDate() {
        return date;
    }

    public String getReference() {
        return reference2;
    }

    public String[] getLabels() {
        return labels;
    }

    public String[] getTags() {
        return tags;
    }

    public double getTotal() {
        return total;
    }

    public ReceiptStatus getKind() {
        return kind;
    }
}
