/*
 * Pairs an int index with a label string, both set in the constructor and exposed through getters.
 */
package com.prirenia.wallet.data.models;

public class IndexedLabel {

    private String label;
    private int index;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
