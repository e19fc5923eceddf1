package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.request.ReactionRequest;

import e.c.b_2;
import e.c.e_2;

import java.util.List;

/**
 * submitSurvey declares no result type. The fetch calls each return a typed value.
 */
public interface ProviderApi {

    e_2<List<Quote>> listCategories();

    b_2 submitSurvey(ReactionRequest request);

    e_2<Offer> fetchProfile(String account);

    /**
     * History is keyed by both account name and currency.
     */
    e_2<List<BalanceSnapshot>> fetchHistory(String accountName, String currency);
}
