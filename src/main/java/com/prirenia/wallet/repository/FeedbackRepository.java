/*
 * Repository for receipt feedback. It loads the category and opinion lists and turns each into
 * mapped app records. It also posts one multipart form that holds a rating, text, selected
 * opinions and any number of image files. The two loaders each flatten a server list into separate
 * items, map every item, and collect them again into one list. No state is shared between calls.
 */
package com.prirenia.wallet.repository;

import com.google.gson.Gson;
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

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

public class FeedbackRepository implements ReportApi {

  /**
   * Single API proxy used by every call in this repository.
   */
  private final ReceiptApi feedbackApi = WalletApp.getInstance().getWalletService().create(ReceiptApi.class);

  private static FeedbackRepository instance;

  private FeedbackRepository() {
  }

  public static FeedbackRepository getInstance() {
    if (instance == null) {
      instance = new FeedbackRepository();
    }

    return instance;
  }

  @Override
  public Flowable<List<PendingItem>> fetchReports() {
    // toList only emits after the source completes, so each response gives one list. An empty
    // category list yields an empty list, not an error.
    return feedbackApi.getReceiptCategories()
      .map(CategoryList::getCategories)
      .flatMapIterable(FeedbackListUnwrapper.INSTANCE)
      .map(RecordMapper::toRecord)
      .toList()
      .toFlowable();
  }

  @Override
  public Flowable<List<IndexedLabel>> fetchDetails() {
    // Same flatten, map and collect pattern as fetchReports, applied to opinions and mapped to
    // labels.
    return feedbackApi.getReceiptOpinions()
      .map(OpinionList::getOpinions)
      .flatMapIterable(FeedbackItemUnwrapper.INSTANCE)
      .map(RecordMapper::toLabel)
      .toList()
      .toFlowable();
  }

  @Override
  public Flowable<Payment> submitReport(QuestionResult result) {
    // The FORM type makes the body multipart/form-data so that text fields and files can share one
    // request.
    okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
    builder.setType(okhttp3.MultipartBody.FORM);

    builder.addFormDataPart("category", String.valueOf(result.getIndex()));
    // The selected indexes are sent as a JSON text field inside the form.
    builder.addFormDataPart("opinions", new Gson().toJson(result.getIndexes()));
    builder.addFormDataPart("rating", String.valueOf(result.getCount()));
    builder.addFormDataPart("feedback", result.getText());

    // Each image path becomes its own part named by position. With paths a.jpg and b.jpg the parts
    // are receipt0 and receipt1, and each uses its file name. An empty array adds no image parts.
    for (int index = 0; index < result.getTexts().length; index++) {
      String path = result.getTexts()[index];

      File file = new File(path);

      // The file's bytes are read when the body is written during the request, so a missing file
      // fails the call then, not here.
      RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
      builder.addFormDataPart("receipt" + index, file.getName(), body);
    }

    return feedbackApi.postReceipt(builder.build())
      .map(AccountMapper2::toQuota);
  }
}
