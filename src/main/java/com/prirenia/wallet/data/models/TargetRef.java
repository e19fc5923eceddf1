/*
 * Pairs a PasswordEmailRequest target with a label string; both are set in the constructor and
 * exposed only through getters, with no setters.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.request.PasswordEmailRequest;

public class TargetRef {
    private PasswordEmailRequest target;
    private String label;

    public TargetRef(PasswordEmailRequest target, String label) {
        this.target = target;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public PasswordEmailRequest getTarget() {
        return target;
    }
}
