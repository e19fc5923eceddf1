package com.prirenia.wallet.repository;

import e.c.q.g_2;

import java.util.List;

/**
 * Returns its input cast to List, unchanged. Null passes through, and a non-list throws
 * ClassCastException.
 */
public final class FeedbackItemUnwrapper implements g_2 {

  public static final FeedbackItemUnwrapper INSTANCE = new FeedbackItemUnwrapper();

  private FeedbackItemUnwrapper() {
    // Prevent outside initialization
  }

  @Override
  public final Object apply(Object v) throws Exception {
    List<?> list = (List<?>) v;

    return list;
  }
}
