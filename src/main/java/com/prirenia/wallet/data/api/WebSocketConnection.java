package com.prirenia.wallet.data.api;

import com.prirenia.wallet.WalletApp;

import app.c_2;
import f.a.j.a_2;

import g.a0;
import g.c0;
import g.g0;
import g.h0;

import h.f_2;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapts a web socket from the app's HTTP client to blocking send and receive of byte arrays.
 * Received frames are queued until they are taken.
 */
public class WebSocketConnection implements a_2 {
    private g0 socket;
    private ReceiveListener listener;

    // =============================================================================================
    // Constructors

    public WebSocketConnection(String url) {
        a0.a_2 builder = new a0.a_2();
        builder.g(url);
        a0 request = builder.b();
        listener = new ReceiveListener();
        // The socket is opened at construction, so there is no separate connect step.
        socket = WalletApp.getInstance().getHttpClient()
                .c(request, listener);
    }

    // =============================================================================================
    // Overrides

    @Override
    public void close() {
        // 1000 is the standard WebSocket normal-closure code.
        socket.f(1000, null);
    }

    @Override
    public void s(byte[] message) {
        socket.a(f_2.q(message));
    }

    @Override
    public byte[] t() {
        return c_2.a(() -> readMessage());
    }

    // =============================================================================================
    // Private

    private byte[] readMessage() throws Exception {
        return listener.takeMessage();
    }

    // =============================================================================================
    // Listener class

    private static final class ReceiveListener extends h0 {
        /**
         * The listener callbacks and takeMessage share this lock, so queue and closed change
         * together.
         */
        private final Object lock = new Object();
        private final LinkedList<byte[]> queue = new LinkedList<>();
        private final AtomicBoolean closed = new AtomicBoolean(false);

        @Override
        public void b(g0 webSocket, int code, String reason) {
            synchronized (lock) {
                closed.set(true);
                lock.notifyAll();
            }
        }

        @Override
        public void c(g0 webSocket, Throwable t, c0 response) {
            synchronized (lock) {
                closed.set(true);
                lock.notifyAll();
            }
        }

        @Override
        public void e(g0 webSocket, f_2 bytes) {
            synchronized (lock) {
                // Frames are queued in arrival order and handed out first in, first out.
                queue.addLast(bytes.z());
                lock.notifyAll();
            }
        }

        byte[] takeMessage() throws Exception {
            synchronized (lock) {
                // Once closed, the call throws even if frames are still queued.
                if (closed.get()) throw new IllegalStateException("Web socket closing!");
                // This waits once, not in a loop. A close or a spurious wakeup leaves the queue
                // empty, and the next check throws.
                if (queue.isEmpty()) lock.wait();
                if (queue.isEmpty()) throw new IllegalStateException("Should have read a value!");
                byte[] value = queue.getFirst();
                queue.removeFirst();
                return value;
            }
        }
    }
}
