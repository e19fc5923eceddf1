/*
 * Groups a list of BaseRequest items, a title and a Permission; getScores reads its map from that
 * Permission.
 */
package com.prirenia.wallet.data.models;

import java.util.List;
import java.util.Map;

public class Page {
    private List<BaseRequest> items;
    private Permission meta;
    private String title;

    public Page(List<BaseRequest> items, Permission meta, String title) {
        this.items = items;
        this.meta = meta;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<BaseRequest> getItems() {
        return items;
    }

    public Map<Integer, Signature> getScores() {
        // Returns null rather than throwing when no Permission was given.
        return meta == null? null: meta.getLimits();
    }
}
