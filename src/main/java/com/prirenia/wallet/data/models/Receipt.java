/*
 * Immutable receipt pairing an id, a reference and a note with a Signature, assembled through
 * ReceiptBuilder's chained setters and copied field by field in the private constructor.
 */
package com.prirenia.wallet.data.models;

public class Receipt {
    private final String id;
    private final String reference;
    private final String note;
    private final Signature signature;

    public String getNote() {
        return note;
    }

    public Signature getSignature() {
        return signature;
    }

    public String getReference() {
        return reference;
    }

    public String getId() {
        return id;
    }

    public static class ReceiptBuilder {
        private String id;
        private String reference;
        private String note;
        private Signature signature;

        public ReceiptBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public ReceiptBuilder setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public ReceiptBuilder setNote(String note) {
            this.note = note;
            return this;
        }

        /**
         * Stores the Signature object itself; Signature's fields are final, so the receipt's
         * signature cannot change once built.
         */
        public ReceiptBuilder setSignature(Signature signature) {
            this.signature = signature;
            return this;
        }

        /**
         * Unset fields stay null, so a receipt built without setSignature returns null from
         * getSignature.
         */
        public Receipt build() {
            return new Receipt(this);
        }

    }

    private Receipt(ReceiptBuilder builder) {
        this.id = builder.id;
        this.reference = builder.reference;
        this.note = builder.note;
        this.signature = builder.signature;
    }
}
