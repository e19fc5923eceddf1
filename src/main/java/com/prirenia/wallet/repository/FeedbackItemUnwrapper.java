/*
 * Rx Function for flatMapIterable that casts the opinions payload to a List, so each Opinion is
 * emitted on its own. INSTANCE holds no state.
 */
package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.model.Opinion;

public final class FeedbackItemUnwrapper implements Function<Object, List<Opinion>> {

  public static final FeedbackItemUnwrapper INSTANCE = new FeedbackItemUnwrapper();

  private FeedbackItemUnwrapper() {
    // Prevent outside initialization
  }

  @Override
  public final List apply(Object v) throws Exception {
    // Input that is not a List throws ClassCastException, and that reaches subscribers as an
    // error.
    List<?> list = (List<?>) v;

    return list;
  }
}
