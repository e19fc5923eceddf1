/*
 * Pairs a Form with a String key; both are final and set once in the constructor.
 */
package com.prirenia.wallet.data.models;

public class FormRef {
    private final Form form;
    private final String key;

    public FormRef(Form form, String key) {
        this.form = form;
        this.key = key;
    }

    public Form getForm() {
        return form;
    }

    public String getKey() {
        return key;
    }
}
