/*
 * Routes lifecycle events to AppLifecycleObserver without reflection: callMethods sends ON_START
 * to onMoveToForeground and ON_STOP to onMoveToBackground, and ignores every other event.
 */
package com.prirenia.wallet;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final AppLifecycleObserver observer;

    AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Neither observer method listens for every event, so the catch-all pass has nothing to
        // call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the method runs directly; with one, it runs only if approveCall
            // accepts this method name.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                observer.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                observer.onMoveToBackground();
            }
        }
    }
}
