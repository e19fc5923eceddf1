package com.prirenia.wallet.base;

/**
 * Lifecycle contract that PresenterView binds views to.
 */
public interface Presenter {

    /**
     * Start this {@link Presenter}.
     */
    void start();

    /**
     * Stop this {@link Presenter}.
     */
    void stop();
}
