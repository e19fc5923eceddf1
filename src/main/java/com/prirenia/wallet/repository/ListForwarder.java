package com.prirenia.wallet.repository;

import e.c.q.g_2;

import java.util.List;

/**
 * Hands the list to handler.syncList, then returns that same list unchanged.
 */
public final class ListForwarder implements g_2 {

  public final ActivityRepositoryImpl handler;

  public ListForwarder(ActivityRepositoryImpl handler) {
    this.handler = handler;
  }

  @Override
  public final Object apply(Object v) {
    ActivityRepositoryImpl vm = handler;
    List<?> list = (List<?>) v;

    vm.syncList(list);

    return list;
  }
}
