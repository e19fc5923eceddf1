/*
 * Pairs a Promotion source with the list of BaseRequest items under it; both are set in the
 * constructor and read through getters.
 */
package com.prirenia.wallet.data.models;

import java.util.List;

public class  Section {
    private Promotion source;
    private List<BaseRequest> items;

    public Section(Promotion source, List<BaseRequest> items) {
        this.source = source;
        this.items = items;
    }

    public List<BaseRequest> getItems() {
        return items;
    }

    public Promotion getSource() {
        return source;
    }
}
