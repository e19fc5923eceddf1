package com.prirenia.wallet.repository;

import com.google.gson.f_2;
import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.api.ReceiptApi;
import com.prirenia.wallet.data.models.IndexedLabel;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.PendingItem;
import com.prirenia.wallet.data.models.QuestionResult;
import com.prirenia.wallet.mappers.AccountMapper2;
import com.prirenia.wallet.mappers.RecordMapper;
import com.prirenia.wallet.model.CategoryList;
import com.prirenia.wallet.model.OpinionList;
import com.prirenia.wallet.net.service.ReportApi;

import e.c.e_2;

import g.b0;
import g.v;

import java.io.File;
import java.util.List;

/**
 * Feedback categories and opinions, and multipart submission of a feedback report with receipt
 * images.
 */
public class FeedbackRepository implements ReportApi {

  private final ReceiptApi feedbackApi = WalletApp.getInstance().getWalletService().d(ReceiptApi.class);

  private static FeedbackRepository instance;

  private FeedbackRepository() {
  }

  public static FeedbackRepository getInstance() {
    if (instance == null) {
      instance = new FeedbackRepository();
    }

    return instance;
  }

  /**
   * FeedbackListUnwrapper returns the list unchanged, and each category is mapped by
   * RecordMapper.toRecord.
   */
  @Override
  public e_2<List<PendingItem>> fetchReports() {
    return feedbackApi.getReceiptCategories()
      .J(CategoryList::getCategories)
      .C(FeedbackListUnwrapper.INSTANCE)
      .J(RecordMapper::toRecord)
      .c0()
      .p();
  }

  @Override
  public e_2<List<IndexedLabel>> fetchDetails() {
    return feedbackApi.getReceiptOpinions()
      .J(OpinionList::getOpinions)
      .C(FeedbackItemUnwrapper.INSTANCE)
      .J(RecordMapper::toLabel)
      .c0()
      .p();
  }

  @Override
  public e_2<Payment> submitReport(QuestionResult result) {
    g.w.a_2 builder = new g.w.a_2();
    builder.f(g.w.f);

    builder.a("category", String.valueOf(result.getIndex()));
    builder.a("opinions", new f_2().s(result.getIndexes()));
    builder.a("rating", String.valueOf(result.getCount()));
    builder.a("feedback", result.getText());

    // Part names count from 0, so two paths give receipt0 and receipt1. Each part keeps its own
    // file name.
    for (int index = 0; index < result.getTexts().length; index++) {
      String path = result.getTexts()[index];

      File file = new File(path);

      b0 body = b0.c(v.d("image/*"), file);
      builder.b("receipt" + index, file.getName(), body);
    }

    return feedbackApi.postReceipt(builder.e())
      .J(AccountMapper2::toQuota);
  }
}
