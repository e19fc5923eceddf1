/*
 * Immutable pairing of a BigDecimal amount with the Date it applies to; both final fields are set
 * once in the constructor and only read afterwards.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;
import java.util.Date;

public class BalanceSnapshot {

    private final BigDecimal amount;
    private final Date date;

    public BalanceSnapshot(BigDecimal amount, Date date) {
        this.amount = amount;
        this.date = date;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }
}
