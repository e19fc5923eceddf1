/*
 * Pairs a Mode (SCAN, PROFILE or ANY) with a map from integer keys to Signature values; both are
 * stored as passed and returned as the same objects.
 */
package com.prirenia.wallet.data.models;

import java.util.Map;

public class Permission {
    private Mode mode;
    private Map<Integer, Signature> limits;

    public enum Mode {
        SCAN,
        PROFILE,
        ANY
    }

    public Permission(Mode mode, Map<Integer, Signature> limits) {
        this.mode = mode;
        this.limits = limits;
    }

    public Mode getMode() {
        return mode;
    }

    public Map<Integer, Signature> getLimits() {
        return limits;
    }
}
