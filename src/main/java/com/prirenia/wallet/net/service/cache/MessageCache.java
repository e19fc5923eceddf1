/*
 * Keeps up to 300 BaseRequest entries keyed by id in an LRU cache. Each method holds the cache's
 * monitor, so compound steps such as snapshot and sort run as one unit.
 */
package com.prirenia.wallet.net.service.cache;

import com.prirenia.wallet.data.models.BaseRequest;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageCache {
    /**
     * With the default size of one per entry, putting a 301st distinct id evicts the least
     * recently used entry.
     */
    private final LruCache<String, BaseRequest> cache = new LruCache<>(300);

    public void clear() {
        synchronized (cache) {
            cache.evictAll();
        }
    }

    public boolean contains(BaseRequest paymentRequest) {
        synchronized (cache) {
            // contains looks the request up by its id, and like get it counts as a use, moving
            // that entry to most recently used.
            return cache.get(paymentRequest.getId()) != null;
        }
    }

    public BaseRequest get(String id) {
        synchronized (cache) {
            return cache.get(id);
        }
    }

    public List<BaseRequest> getAll() {
        synchronized (cache) {
            // getAll returns a new list copied from a snapshot, so callers may change it without
            // touching the cache.
            return new ArrayList<>(cache.snapshot().values());
        }
    }

    public List<BaseRequest> getAllSorted() {
        synchronized (cache) {
            List<BaseRequest> requests = new ArrayList<>(cache.snapshot().values());
            // Sorts by visibility amount, ascending. A null visibility throws
            // NullPointerException.
            Collections.sort(requests,
                    (o1, o2) -> o1.getVisibility().getAmount().compareTo(o2.getVisibility().getAmount()));
            return requests;
        }
    }

    public void put(BaseRequest request) {
        synchronized (cache) {
            cache.put(request.getId(), request);
        }
    }

    public void remove(String id) {
        synchronized (cache) {
            cache.remove(id);
        }
    }
}
