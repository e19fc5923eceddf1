/*
 * Pairs a name with a list of Signature objects, exposed through getters with no setters and no
 * serialization annotations.
 */
package com.prirenia.wallet.request;

import com.prirenia.wallet.data.models.Signature;

import java.util.List;

public class NamedItems {

    private String name;
    private List<Signature> items;

    public NamedItems(String name, List<Signature> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<Signature> getItems() {
        return items;
    }
}
