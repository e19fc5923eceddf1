package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.request.OrderRequest;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.request.PostTipRequest;
import com.prirenia.wallet.request.QueryWindow;
import com.prirenia.wallet.request.RecordQuery;
import com.prirenia.wallet.request.TimedReasonRequest;

import e.c.b_2;
import e.c.l;

import java.util.List;

/**
 * Reads return l of a typed value, and writes return b_2 with no body type. Each read takes its
 * query as one request object.
 */
public interface OrderApi {

    l<List<Person>> fetchOrders(QueryWindow request);

    l<List<Person>> fetchOrderHistory(OrderRequest request);

    l<List<Entity>> fetchTransactions(RecordQuery request);

    /**
     * Returns a single Person even though the argument is a PageQuery.
     */
    l<Person> fetchOrder(PageQuery request);

    b_2 placeOrder(PostTipRequest order);

    b_2 cancelOrder(TimedReasonRequest request);
}
