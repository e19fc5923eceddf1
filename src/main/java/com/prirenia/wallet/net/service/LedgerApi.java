package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Breakdown;
import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.request.AmountOnlyRequest;
import com.prirenia.wallet.request.AmountRequest;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.request.ResourceUsageRequest;

import e.c.b_2;
import e.c.e_2;
import e.c.l;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reads return l of a typed value, and writes return b_2 with no body. fetchStatus is the only
 * read returning e_2.
 */
public interface LedgerApi {
    l<List<Item>> listAccounts();
    l<String> fetchCurrency();
    l<Breakdown> fetchSettings();
    l<Transaction> fetchSummary();
    /**
     * The balance comes as BigDecimal, so amounts avoid binary floating-point rounding.
     */
    l<BigDecimal> fetchBalance();

    b_2 submitDocument(AmountRequest updateRequest);
    b_2 submitKyc(ResourceUsageRequest request);
    e_2<String> fetchStatus();
    b_2 updateCurrency(ProducersRequest request);
    b_2 updateLanguage(AmountOnlyRequest request);
    b_2 uploadDocument(ResourceUsageRequest request);
}
