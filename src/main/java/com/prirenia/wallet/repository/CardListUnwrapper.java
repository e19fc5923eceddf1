/*
 * Rx Function that casts a stream element to a List so flatMapIterable can emit its entries one at
 * a time. The shared INSTANCE holds no state.
 */
package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.data.models.BaseRequest;

public final class CardListUnwrapper implements Function<Object, List<BaseRequest>> {

  public static final CardListUnwrapper INSTANCE = new CardListUnwrapper();

  private CardListUnwrapper() {
    // Prevent outside initialization
  }

  @Override
  public final List apply(Object v) throws Exception {
    // Input that is not a List fails here with ClassCastException, which turns into a stream
    // error.
    List<?> list = (List<?>) v;

    return list;
  }
}
