/*
 * Immutable, serializable description of one answer option: an int id that questions match
 * selections against, a display label, an int weight and a string value, all fixed at
 * construction.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;

public class ChoiceOption implements Serializable {

    private String label;
    private String value;
    private int weight;
    private int id;

    public ChoiceOption(int id, String label, int weight, String value) {
        this.id = id;
        this.label = label;
        this.weight = weight;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return weight;
    }


}
