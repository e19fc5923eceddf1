package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.data.models.PendingItem;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.QuestionResult;

import e.c.e_2;

import java.util.List;

/**
 * Two list fetches and a submit that turns a QuestionResult into a Payment.
 */
public interface ReportApi {

    e_2<List<PendingItem>> fetchReports();
    e_2<List<IndexedLabel>> fetchDetails();
    e_2<Payment> submitReport(QuestionResult result);
}
