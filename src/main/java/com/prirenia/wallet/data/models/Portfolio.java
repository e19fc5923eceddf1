/*
 * Pairs one Offer with a list of BalanceSnapshot holdings; both are stored as passed, and the
 * getters return the same objects.
 */
package com.prirenia.wallet.data.models;

import java.util.List;

public class Portfolio {
    private final Offer offer;
    private final List<BalanceSnapshot> holdings;

    public Portfolio(Offer offer, List<BalanceSnapshot> holdings) {
        this.offer = offer;
        this.holdings = holdings;
    }

    public Offer getOffer() {
        return offer;
    }

    public List<BalanceSnapshot> getHoldings() {
        return holdings;
    }
}
