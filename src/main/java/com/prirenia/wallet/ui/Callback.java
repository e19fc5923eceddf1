package com.prirenia.wallet.ui;

/**
 * Single-method consumer of one value of type I.
 */
public interface Callback<I> {

    void accept(I input);
}
