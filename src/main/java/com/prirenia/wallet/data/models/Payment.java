/*
 * Serializable payment of an amount to a Currency party that keeps both the entered amount text
 * and its parsed BigDecimal.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class Payment implements Serializable {
    private Currency party;
    private String amountText;
    private BigDecimal amount;

    public Payment() {
        // Placeholder values, so a default payment has a non-null party, text and amount.
        party = new Currency("", "", "");
        amountText = "0";
        amount = BigDecimal.ZERO;
    }

    public String getAmountText() {
        return amountText;
    }

    public Currency getParty() {
        return party;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Payment(Currency party, String amountText) {
        this.party = party;
        this.amountText = amountText;
        // Null or empty text becomes zero; any other text must be a valid decimal, or the
        // BigDecimal constructor throws NumberFormatException.
        if(amountText != null && !amountText.isEmpty()) {
            this.amount = new BigDecimal(amountText);
        } else {
            this.amount = BigDecimal.ZERO;
        }
    }
}
