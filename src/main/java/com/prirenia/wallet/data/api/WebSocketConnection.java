/*
 * Adapts an OkHttp WebSocket to the Channel interface by turning push-style callbacks into
 * blocking reads. The constructor opens the socket at once through the app's shared HTTP client. A
 * private listener stores each binary frame in a queue guarded by one lock. receive() blocks on
 * that queue until a frame arrives or the socket closes or fails, while send() and close() go
 * straight to the socket.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.WalletApp;

import app.Unchecked;
import app.proof.channel.Channel;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebSocketConnection implements Channel {
    private WebSocket socket;
    private ReceiveListener listener;

    // =============================================================================================
    // Constructors

    public WebSocketConnection(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        listener = new ReceiveListener();
        socket = WalletApp.getInstance().getHttpClient()
                .newWebSocket(request, listener);
    }

    // =============================================================================================
    // Overrides

    @Override
    public void close() {
        // Code 1000 is the WebSocket normal-closure status, and no reason text is sent.
        socket.close(1000, null);
    }

    @Override
    public void send(byte[] message) {
        socket.send(ByteString.of(message));
    }

    @Override
    public byte[] receive() {
        // readMessage throws a checked Exception that receive() cannot declare, so the call is
        // routed through Unchecked.uncheckedCall.
        return Unchecked.uncheckedCall(() -> readMessage());
    }

    // =============================================================================================
    // Private

    private byte[] readMessage() throws Exception {
        return listener.takeMessage();
    }

    // =============================================================================================
    // Listener class

    private static final class ReceiveListener extends WebSocketListener {
        /**
         * Every access to queue and closed happens while holding lock, and each change calls
         * notifyAll, so a reader blocked in takeMessage wakes up and checks again.
         */
        private final Object lock = new Object();
        private final LinkedList<byte[]> queue = new LinkedList<>();
        private final AtomicBoolean closed = new AtomicBoolean(false);

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // A close by the peer or a failure sets closed, but frames already queued stay
            // readable.
            synchronized (lock) {
                closed.set(true);
                lock.notifyAll();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (lock) {
                closed.set(true);
                lock.notifyAll();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            synchronized (lock) {
                queue.addLast(bytes.toByteArray());
                lock.notifyAll();
            }
        }

        byte[] takeMessage() throws Exception {
            synchronized (lock) {
                // Once closed, the call throws only when no frames are left in the queue.
                if (closed.get() && queue.isEmpty()) throw new IllegalStateException("Web socket closing!");
                // This waits in a loop until a frame arrives or the socket closes. A close leaves
                // the queue empty, and the next check throws.
                while (queue.isEmpty() && !closed.get()) lock.wait();
                if (queue.isEmpty()) throw new IllegalStateException("Should have read a value!");
                // Frames are taken from the head, so reads return them in arrival order.
                byte[] value = queue.getFirst();
                queue.removeFirst();
                return value;
            }
        }
    }
}
