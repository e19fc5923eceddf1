/*
 * Declares provider calls to list categories, submit a survey reaction, fetch an account's
 * profile, and fetch balance history per account and currency, where only submitSurvey returns a
 * Completable.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.request.ReactionRequest;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

public interface ProviderApi {

    Flowable<List<Quote>> listCategories();

    Completable submitSurvey(ReactionRequest request);

    Flowable<Offer> fetchProfile(String account);

    Flowable<List<BalanceSnapshot>> fetchHistory(String accountName, String currency);
}
