/*
 * Keeps WalletApp's foreground flag in step with the process lifecycle through the WalletApp
 * singleton: ON_START sets it true and ON_STOP sets it false.
 */
package com.prirenia.wallet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        WalletApp.getInstance().setForeground(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        WalletApp.getInstance().setForeground(true);
    }

}
