/*
 * Converts referral and receipt reward models into data-layer payment objects, sharing one
 * currency conversion between them. A null reward yields an object from the no-argument
 * constructor rather than null.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Currency;
import com.prirenia.wallet.model.ReferralReward;
import com.prirenia.wallet.model.RewardAmount;

public final class AccountMapper2 {

    public static MemoPayment toPlan(ReferralReward data) {
        if (data == null) {
            return new MemoPayment();
        }
        final Currency currency = toAmount(data.getCurrency());
        return new MemoPayment(currency, data.getEffectiveAmount(), data.getReferralMessage());
    }

    public static Payment toQuota(RewardAmount data) {
        if (data == null) {
            return new Payment();
        }
        final Currency currency = toAmount(data.getCurrency());
        // The effective amount is stored as text through String.valueOf, unlike toPlan, which
        // passes it unchanged.
        return new Payment(currency, String.valueOf(data.getEffectiveAmount()));
    }

    /**
     * Copies name, symbol and icon URL into the data-layer Currency; BalanceMapper reuses it for
     * wallet currencies.
     */
    static Currency toAmount(com.prirenia.wallet.model.Currency data) {
        return new Currency(data.getName(), data.getSymbol(), data.getIconUrl());
    }

}
