/*
 * Rx Function for flatMapIterable that casts the categories payload to a List, so each Category is
 * emitted separately. INSTANCE holds no state.
 */
package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.model.Category;

public final class FeedbackListUnwrapper implements Function<Object, List<Category>> {

  public static final FeedbackListUnwrapper INSTANCE = new FeedbackListUnwrapper();

  private FeedbackListUnwrapper() {
    // Prevent outside initialization
  }

  @Override
  public final List apply(Object v) throws Exception {
    // Input that is not a List throws ClassCastException here, and the stream ends with an error.
    List<?> list = (List<?>) v;

    return list;
  }
}
