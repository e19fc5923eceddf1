/*
 * Groups a BigDecimal base, a double rate, a Date and a list of Amount entries, all set in the
 * constructor; fee is the one field set later.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Breakdown {
    private BigDecimal base;
    private double rate;
    private Date date;
    /**
     * Not a constructor argument, so getFee returns null until setFee is called.
     */
    private BigDecimal fee;
    private List<Amount> amounts;

    public Breakdown(BigDecimal base, double rate, Date date, List<Amount> amounts) {
        this.base = base;
        this.rate = rate;
        this.date = date;
        this.amounts = amounts;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public BigDecimal getBase() {
        return base;
    }

    public double getRate() {
        return rate;
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }
}
