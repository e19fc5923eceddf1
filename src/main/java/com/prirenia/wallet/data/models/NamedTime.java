/*
 * Serializable pairing of a name with a long millisecond value, both set in the constructor and
 * read through getters.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;

public class NamedTime implements Serializable {
    private String name;
    private long millis;

    public NamedTime(String name, long millis) {
        this.name = name;
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    public String getName() {
        return name;
    }
}
