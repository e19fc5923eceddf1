/*
 * Rx Function that lets an ActivityRepositoryImpl act on each newly received list as a side
 * effect, while the list keeps moving downstream.
 */
package com.prirenia.wallet.repository;

import io.reactivex.functions.Function;

import java.util.List;
import com.prirenia.wallet.data.models.BaseRequest;

/**
 * Hands the list to handler.removeStaleActivities, then returns that same list unchanged.
 */
public final class ListForwarder implements Function<Object, List<BaseRequest>> {

  /**
   * Public and final, so the handler is fixed at construction for this forwarder.
   */
  public final ActivityRepositoryImpl handler;

  public ListForwarder(ActivityRepositoryImpl handler) {
    this.handler = handler;
  }

  @Override
  public final List apply(Object v) {
    ActivityRepositoryImpl vm = handler;
    List<?> list = (List<?>) v;

    // This call runs before the return, so downstream operators only get the list after
    // removeStaleActivities has handled it.
    vm.removeStaleActivities(list);

    return list;
  }
}
