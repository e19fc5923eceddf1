package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.request.OrderRequest;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.request.PostTipRequest;
import com.prirenia.wallet.request.QueryWindow;
import com.prirenia.wallet.request.RecordQuery;
import com.prirenia.wallet.request.TimedReasonRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Reads return Single of a typed value, and writes return Completable with no body type. Each read takes its
 * query as one request object.
 */
public interface OrderApi {

    Single<List<Person>> fetchOrders(QueryWindow request);

    Single<List<Person>> fetchOrderHistory(OrderRequest request);

    Single<List<Entity>> fetchTransactions(RecordQuery request);

    /**
     * Returns a single Person even though the argument is a PageQuery.
     */
    Single<Person> fetchOrder(PageQuery request);

    Completable placeOrder(PostTipRequest order);

    Completable cancelOrder(TimedReasonRequest request);
}
