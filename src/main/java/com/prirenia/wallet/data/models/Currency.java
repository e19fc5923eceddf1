/*
 * Holds a currency's display name, code and icon URL with no setters, and is Serializable so it
 * can travel inside other serialized models; INSTAR is a shared ready-made instance.
 */
package com.prirenia.wallet.data.models;

import java.io.Serializable;

public class Currency implements Serializable {

    public final static Currency INSTAR = new Currency(
            "Instar",
            "INSTAR",
            "https://public.assets.example/currency_icons/INSTAR.png"
    );

    private String name;

    private String code;

    private String iconUrl;

    // Constructor

    public Currency(final String name,
                    final String code,
                    final String icon) {
        this.name = name;
        this.code = code;
        iconUrl = icon;
    }

    /**
     * Returns the icon argument that was passed to the constructor.
     */
    public String getLogoUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
