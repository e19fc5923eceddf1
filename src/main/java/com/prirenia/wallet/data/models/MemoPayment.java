/*
 * A Payment with an added memo string; the no-argument constructor starts the memo empty rather
 * than null.
 */
package com.prirenia.wallet.data.models;

public class MemoPayment extends Payment {
    private String memo;

    public MemoPayment() {
        super();
        memo = "";
    }

    public String getMemo() {
        return memo;
    }

    public MemoPayment(Currency party, String amountText, String memo) {
        super(party, amountText);
        this.memo = memo;
    }
}
