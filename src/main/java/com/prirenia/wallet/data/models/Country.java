package com.prirenia.wallet.data.models;

/**
 * A country: its English name, its three-letter code and its ISO numeric id. All are fixed at
 * construction.
 */
public class Country {

    private final String name;
    private final String code;
    private final int id;

    public Country(String name, String code, int id) {
        this.name = name;
        this.code = code;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }
}
