/*
 * A serializable record of one transfer, filled through a chained Builder and read through
 * getters, with no setters after build. withType and getType carry the TransferStatus, while
 * withStatus and getStatus carry the TransferDirection, so callers must pair them by method name
 * rather than by field name.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.TransferDirection;
import com.prirenia.wallet.common.state.TransferStatus;
import java.io.Serializable;
import java.util.Date;

public class Transaction2 implements Serializable {

    private String name;

    private String recipient;

    private String sender;

    private double amount;

    /**
     * The Date object is stored and returned as the same reference, so changing it after build
     * changes this transaction's date.
     */
    private Date date;

    private TransferDirection direction;

    private TransferStatus status;

    private String note;

    public double getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getSender() {
        return sender;
    }

    public String getRecipient() {
        return recipient;
    }

    /**
     * Returns the TransferStatus field set by withType.
     */
    public TransferStatus getType() {
        return status;
    }

    /**
     * Returns the TransferDirection field set by withStatus.
     */
    public TransferDirection getStatus() {
        return direction;
    }

    private Transaction2(Builder builder) {
        name = builder.name;
        recipient = builder.recipient;
        sender = builder.sender;
        amount = builder.amount;
        date = builder.date;
        direction = builder.direction;
        status = builder.status;
        note = builder.note;
    }

    /**
     * Unset fields stay null and amount stays 0.0. build does no checks, so an empty builder
     * yields a transaction holding only defaults.
     */
    public static class Builder {

        private String name;

        private String sender;

        private String recipient;

        private String note;

        private double amount;

        private Date date;

        private TransferDirection direction;

        private TransferStatus status;

        /**
         * Each call makes a new Transaction2 from the builder's current values, so one builder can
         * produce several.
         */
        public Transaction2 build() {
            return new Transaction2(this);
        }

        public Builder withAmount(final double amount) {
            this.amount = amount;
            return this;
        }

        public Builder withDate(final Date date) {
            this.date = date;
            return this;
        }

        public Builder withName(final String name) {
            this.name = name;
            return this;
        }

        public Builder withNote(final String note) {
            this.note = note;
            return this;
        }

        public Builder withSender(final String sender) {
            this.sender = sender;
            return this;
        }

        public Builder withRecipient(final String recipient) {
            this.recipient = recipient;
            return this;
        }

        public Builder withType(final TransferStatus status) {
            this.status = status;
            return this;
        }

        public Builder withStatus(final TransferDirection direction) {
            this.direction = direction;
            return this;
        }
    }
}
