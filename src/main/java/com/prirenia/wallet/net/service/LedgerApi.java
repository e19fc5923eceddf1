/*
 * Declares ledger reads for accounts, currency, settings, summary and balance, and writes for
 * documents, KYC, currency and language. It has no HTTP annotations, so the transport is up to the
 * implementing class.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Breakdown;
import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.request.AmountOnlyRequest;
import com.prirenia.wallet.request.AmountRequest;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.request.ResourceUsageRequest;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reads return Single of a typed value, and writes return Completable with no body. fetchStatus is the only
 * read returning Flowable.
 */
public interface LedgerApi {
    Single<List<Item>> listAccounts();
    Single<String> fetchCurrency();
    Single<Breakdown> fetchSettings();
    Single<Transaction> fetchSummary();
    /**
     * The balance arrives as a BigDecimal, which keeps decimal amounts exact rather than rounding
     * them as floating point would.
     */
    Single<BigDecimal> fetchBalance();

    Completable submitDocument(AmountRequest updateRequest);
    /**
     * submitKyc and uploadDocument take the same request type, ResourceUsageRequest.
     */
    Completable submitKyc(ResourceUsageRequest request);
    Flowable<String> fetchStatus();
    Completable updateCurrency(ProducersRequest request);
    Completable updateLanguage(AmountOnlyRequest request);
    Completable uploadDocument(ResourceUsageRequest request);
}
