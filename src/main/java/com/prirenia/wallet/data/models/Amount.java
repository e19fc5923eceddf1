/*
 * Holds one BigDecimal value, fixed at construction and read through getValue.
 */
package com.prirenia.wallet.data.models;

import java.math.BigDecimal;
import java.util.Date;

public class Amount {
    private BigDecimal value;

    public Amount(BigDecimal value, Date date) {
        this.value = value;
    }

    public BigDecimal getValue() {
        return value;
    }
}
