/*
 * Declares report calls: two list fetches, plus a submit that posts a QuestionResult and emits a
 * Payment, all as Flowable streams.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.data.models.PendingItem;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.QuestionResult;

import io.reactivex.Flowable;

import java.util.List;

public interface ReportApi {

    Flowable<List<PendingItem>> fetchReports();
    Flowable<List<IndexedLabel>> fetchDetails();
    Flowable<Payment> submitReport(QuestionResult result);
}
