/*
 * Immutable transaction record holding a label, two dates, six BigDecimal figures (amount, fee,
 * total, tax, balance, discount), three Amounts breakdowns for principal, interest and penalty,
 * tags and a priority value. Values travel from TransactionBuilder's chained setters into the
 * private constructor. toBuilder() sends them back into a fresh builder so a modified copy can be
 * built. Every figure is stored as set and none is derived from another.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;
import java.util.Date;

public class Transaction {
    private final String label;
    /**
     * Date is mutable and stored by reference, so changing the object returned by getDate changes
     * this Transaction too.
     */
    private final Date date;
    private final BigDecimal amount;
    private final BigDecimal fee;
    private final BigDecimal total;
    private final BigDecimal tax;
    /**
     * Each of the three Amounts fields is null unless its setter was called; Amounts has only
     * final fields, so sharing one between copies cannot alter it.
     */
    private final Amounts principal;
    private final Amounts interest;
    private final Amounts penalty;
    private final Date dueDate;
    private final BigDecimal balance;
    /**
     * The builder, the Transaction and any copy made through toBuilder share this array reference,
     * so writing into the array returned by getTags changes all of them.
     */
    private final String[] tags;
    private final BigDecimal discount;
    private final Breakdown priority;

    public String getLabel() {
        return label;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public Amounts getInterest() {
        return interest;
    }

    public Date getDate() {
        return date;
    }

    public Amounts getPenalty() {
        return penalty;
    }

    public Amounts getPrincipal() {
        return principal;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public BigDecimal getTax() {
        return tax;
    }

    /**
     * Returns the value set with setTotal; amount 100, fee 2 and tax 5 still give whatever total
     * was set, not 107.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public String[] getTags() {
        return tags;
    }

    public Breakdown getPriority() {
        return priority;
    }

    public static class TransactionBuilder {
        private String label;
        private Date date;
        private BigDecimal fee;
        private BigDecimal amount;
        private BigDecimal total;
        private BigDecimal tax;
        private Amounts principal;
        private Amounts interest;
        private Amounts penalty;
        private Date dueDate;
        private BigDecimal balance;
        private String[] tags;
        private BigDecimal discount;
        private Breakdown priority;

        public TransactionBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public TransactionBuilder setDate(Date date) {
            this.date = date;
            return this;
        }

        public TransactionBuilder setFee(BigDecimal fee) {
            this.fee = fee;
            return this;
        }

        public TransactionBuilder setAmount(BigDecimal amount) {
            this.amount = amount;
            return this;
        }

        public TransactionBuilder setTotal(BigDecimal total) {
            this.total = total;
            return this;
        }

        public TransactionBuilder setTax(BigDecimal tax) {
            this.tax = tax;
            return this;
        }

        public TransactionBuilder setPrincipal(Amounts principal) {
            this.principal = principal;
            return this;
        }

        public TransactionBuilder setInterest(Amounts interest) {
            this.interest = interest;
            return this;
        }

        public TransactionBuilder setPenalty(Amounts penalty) {
            this.penalty = penalty;
            return this;
        }

        public TransactionBuilder setBalance(BigDecimal balance) {
            this.balance = balance;
            return this;
        }

        public TransactionBuilder setDueDate(Date dueDate) {
            this.dueDate = dueDate;
            return this;
        }

        public TransactionBuilder setDiscount(BigDecimal discount) {
            this.discount = discount;
            return this;
        }

        public TransactionBuilder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        public TransactionBuilder setPriority(Breakdown priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Each call returns a new Transaction, and the builder stays usable, so it can be changed
         * and built again.
         */
        public Transaction build() {
            return new Transaction(this);
        }

        /**
         * Starts every field at null.
         */
        public TransactionBuilder() {
        }

        /**
         * Private and reached only through toBuilder; copies all fourteen fields, so a rebuilt
         * Transaction matches the original unless a setter changes something.
         */
        private TransactionBuilder(Transaction transaction) {
            this.label = transaction.label;
            this.date = transaction.date;
            this.amount = transaction.amount;
            this.fee = transaction.fee;
            this.total = transaction.total;
            this.tax = transaction.tax;
            this.principal = transaction.principal;
            this.interest = transaction.interest;
            this.penalty = transaction.penalty;
            this.dueDate = transaction.dueDate;
            this.balance = transaction.balance;
            this.tags = transaction.tags;
            this.discount = transaction.discount;
            this.priority = transaction.priority;
        }
    }

    private Transaction(TransactionBuilder builder) {
        this.label = builder.label;
        this.date = builder.date;
        this.amount = builder.amount;
        this.fee = builder.fee;
        this.total = builder.total;
        this.tax = builder.tax;
        this.principal = builder.principal;
        this.interest = builder.interest;
        this.penalty = builder.penalty;
        this.dueDate = builder.dueDate;
        this.balance = builder.balance;
        this.tags = builder.tags;
        this.discount = builder.discount;
        this.priority = builder.priority;
    }

    /**
     * The returned builder can be changed without touching this instance's final fields, but it
     * shares the same Date, array and Amounts objects.
     */
    public TransactionBuilder toBuilder() {
        return new TransactionBuilder(this);
    }
}
