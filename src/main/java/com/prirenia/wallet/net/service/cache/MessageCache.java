package com.prirenia.wallet.net.service.cache;

import com.prirenia.wallet.data.models.BaseRequest;

import b.d.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageCache {
    /**
     * Every method locks on this object. As a result, each read, write and copy runs without
     * interleaving with the others.
     */
    private final e_2<String, BaseRequest> cache = new e_2<>(300);

    public void clear() {
        synchronized (cache) {
            cache.c();
        }
    }

    public boolean contains(BaseRequest paymentRequest) {
        synchronized (cache) {
            // The check is by id only, so a different object with the same id counts as present.
            return cache.d(paymentRequest.getId()) != null;
        }
    }

    public BaseRequest get(String id) {
        synchronized (cache) {
            return cache.d(id);
        }
    }

    public List<BaseRequest> getAll() {
        synchronized (cache) {
            // Values are copied into a new list under the lock, so callers can iterate after the
            // lock is released.
            return new ArrayList<>(cache.i().values());
        }
    }

    public List<BaseRequest> getAllSorted() {
        synchronized (cache) {
            List<BaseRequest> requests = new ArrayList<>(cache.i().values());
            // Sorts by visibility sort key, ascending. A null visibility or sort key throws
            // NullPointerException.
            Collections.sort(requests,
                    (o1, o2) -> o1.getVisibility().getSortKey().compareTo(o2.getVisibility().getSortKey()));
            return requests;
        }
    }

    public void put(BaseRequest request) {
        synchronized (cache) {
            cache.e(request.getId(), request);
        }
    }

    public void remove(String id) {
        synchronized (cache) {
            cache.f(id);
        }
    }
}
