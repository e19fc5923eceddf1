// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.ServerWebSocketContainer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.proof.AttributeProofPlugin;

/**
 * Stands in for the app's backend: one in-process server on a loopback port that answers for every
 * host the app calls. The app rewrites each request for a host ending in ".example" to the address in
 * the system property {@code wallet.backend} and keeps the original host in the {@code Host} header;
 * this server dispatches on that header:
 * <ul>
 * <li>login-service.example: {@link LoginService}</li>
 * <li>wallet-service.example: {@link WalletService}, {@link SocialService}, {@link ActivityService}</li>
 * <li>requester-service.app.example: POST /match ({@link ActivityService})</li>
 * <li>wallet-service.app.example: the socket.io chat ({@link ChatSocket})</li>
 * <li>crypto.com: the price list's coin icons ({@link WalletService#iconRoutes}; the app sends every image
 *     load here, whatever its host)</li>
 * <li>requester-service.example: the attribute-proof WebSocket ({@link AttributeProofPlugin}, registered
 *     with {@link #webSocket})</li>
 * </ul>
 * The offer wall's API ({@code stubs.backend.offerwall.OfferWallApi}) is not served here: its test runs it
 * on a server of its own.
 * Tests: {@code String url = Backend.start();} ... {@code Backend.state().balance(email, "INSTAR")} ...
 * {@code Backend.stop();}. Standalone: {@code main} starts it on the port given (default 8080).
 */
public final class Backend {

    public static final String LOGIN_HOST = "login-service.example";
    public static final String WALLET_HOST = "wallet-service.example";
    public static final String MATCH_HOST = "requester-service.app.example";
    public static final String CHAT_HOST = "wallet-service.app.example";
    public static final String PROOF_HOST = "requester-service.example";

    /** Serves one WebSocket connection, on a thread of its own, for as long as it likes. */
    public interface SocketHandler {
        void serve(Connection connection) throws Exception;
    }

    /** One WebSocket connection seen from the server: blocking receive, send, close. */
    public interface Connection {
        /** The next frame: a byte[] for a binary frame, a String for a text frame; null once closed or after the timeout. */
        Object receive(Duration timeout) throws InterruptedException;

        /** The next binary frame (text frames are skipped); null once closed or after the timeout. */
        byte[] receiveBinary(Duration timeout) throws InterruptedException;

        void sendBinary(byte[] data);

        void sendText(String text);

        void close(int code, String reason);

        boolean isOpen();
    }

    private static Backend current;

    public final State state;
    private final Map<String, Http.Handler> hosts = new LinkedHashMap<>();
    private final Map<String, Map<String, SocketHandler>> sockets = new LinkedHashMap<>();
    private final Server server;
    private final ServerWebSocketContainer container;
    private final ChatSocket chat;
    private final int port;

    private Backend(int port) {
        this.port = port == 0 ? freePort() : port;
        this.state = new State(baseUrl());
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(this.port);
        server.addConnector(connector);
        WebSocketUpgradeHandler upgrade = WebSocketUpgradeHandler.from(server);
        container = upgrade.getServerWebSocketContainer();
        container.setIdleTimeout(Duration.ofMinutes(10));
        container.setMaxBinaryMessageSize(16 * 1024 * 1024);
        upgrade.setHandler(new Root());
        server.setHandler(upgrade);

        Http.Router wallet = new Http.Router();
        WalletService.routes(this, wallet);
        SocialService.routes(this, wallet);
        ActivityService.routes(this, wallet);
        hosts.put(WALLET_HOST, locked(wallet));
        // media URLs name this server's own address (State.mediaBase)
        hosts.put("127.0.0.1", locked(wallet));
        hosts.put("localhost", locked(wallet));
        Http.Router login = new Http.Router();
        LoginService.routes(this, login);
        hosts.put(LOGIN_HOST, locked(login));
        Http.Router match = new Http.Router();
        ActivityService.matchRoutes(this, match);
        hosts.put(MATCH_HOST, locked(match));
        Http.Router icons = new Http.Router();
        WalletService.iconRoutes(this, icons);
        hosts.put(WalletService.ICON_HOST, locked(icons));
        chat = new ChatSocket(this);
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts the backend on a free loopback port (once per class loader), sets wallet.backend and returns its base URL. */
    public static synchronized String start() {
        if (current == null) {
            current = startOn(0);
        }
        return current.baseUrl();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.shutdown();
            current = null;
        }
    }

    /** The running backend (null when stopped). */
    public static synchronized Backend current() {
        return current;
    }

    /** The running backend's state. */
    public static synchronized State state() {
        return current == null ? null : current.state;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        synchronized (Backend.class) {
            current = startOn(port);
        }
        System.out.println("Backend stand-in on " + current.baseUrl() + " (wallet.backend)");
        current.server.join();
    }

    private static Backend startOn(int port) {
        Backend backend = new Backend(port);
        try {
            backend.server.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.setProperty("wallet.backend", backend.baseUrl());
        AttributeProofPlugin.install(backend);
        return backend;
    }

    private static int freePort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("no free loopback port", e);
        }
    }

    private void shutdown() {
        chat.shutdown();
        try {
            server.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat's socket.io server (e.g. {@link ChatSocket#sendAs} in tests). */
    public ChatSocket chat() {
        return chat;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    // ------------------------------------------------------------------ hooks

    /**
     * Accepts WebSocket upgrades for {@code host} whose path starts with {@code pathPrefix} ("/" for all);
     * each connection is served by {@code handler} on its own thread.
     */
    public synchronized void webSocket(String host, String pathPrefix, SocketHandler handler) {
        sockets.computeIfAbsent(host.toLowerCase(Locale.ROOT), h -> new LinkedHashMap<>()).put(pathPrefix, handler);
    }

    /** The user a request's "Authorization: Bearer <pending token>" belongs to, or null. */
    public State.User sessionUser(String authorization) {
        return Auth.user(state, authorization, Auth.SESSION);
    }

    // ------------------------------------------------------------------ dispatch

    /** Own services run one request at a time under the state's lock, so each sees a consistent state. */
    private Http.Handler locked(Http.Handler handler) {
        return request -> {
            synchronized (state) {
                return handler.handle(request);
            }
        };
    }

    private synchronized Http.Handler hostHandler(String host) {
        return hosts.get(host);
    }

    private synchronized SocketHandler socketHandler(String host, String path) {
        Map<String, SocketHandler> byPath = sockets.get(host);
        if (byPath == null) {
            return null;
        }
        SocketHandler best = null;
        int bestLength = -1;
        for (Map.Entry<String, SocketHandler> e : byPath.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        return best;
    }

    static String hostOf(Request request) {
        String host = request.getHeaders().get(HttpHeader.HOST);
        if (host == null) {
            host = request.getHttpURI().getHost();
        }
        if (host == null) {
            return "";
        }
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        return host.toLowerCase(Locale.ROOT);
    }

    private final class Root extends Handler.Abstract {
        @Override
        public boolean handle(Request request, Response response, Callback callback) throws Exception {
            String host = hostOf(request);
            String path = request.getHttpURI().getPath();
            String upgrade = request.getHeaders().get(HttpHeader.UPGRADE);
            if (upgrade != null && "websocket".equalsIgnoreCase(upgrade)) {
                if (CHAT_HOST.equals(host) && path.startsWith("/socket.io")) {
                    return container.upgrade((rq, rs, cb) -> chat.newEndpoint(rq), request, response, callback);
                }
                SocketHandler handler = socketHandler(host, path);
                if (handler != null) {
                    return container.upgrade((rq, rs, cb) -> new Bridge(handler), request, response, callback);
                }
                return answer(response, callback, Http.text(404, "No WebSocket here"));
            }
            Http.Handler handler = hostHandler(host);
            if (handler == null) {
                return answer(response, callback, Http.text(404, "Unknown host " + host));
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (HttpField field : request.getHeaders()) {
                headers.merge(field.getName(), field.getValue(), (a, b) -> a + ", " + b);
            }
            byte[] body;
            try (InputStream in = Content.Source.asInputStream(request)) {
                body = in.readAllBytes();
            }
            Http.Request req = new Http.Request(request.getMethod(), path, request.getHttpURI().getQuery(), headers, body);
            Http.Response res;
            try {
                res = handler.handle(req);
            } catch (Http.Failure f) {
                res = Http.text(f.status, f.getMessage());
            } catch (Exception | Error e) {
                e.printStackTrace();
                res = Http.text(500, "Internal Server Error: " + e);
            }
            return answer(response, callback, res);
        }
    }

    private static boolean answer(Response response, Callback callback, Http.Response res) {
        response.setStatus(res.status);
        if (res.contentType != null) {
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, res.contentType);
        }
        response.getHeaders().put(HttpHeader.CONTENT_LENGTH, String.valueOf(res.body.length));
        response.write(true, ByteBuffer.wrap(res.body), callback);
        return true;
    }

    /** Jetty's WebSocket events turned into a blocking {@link Connection} served on its own thread (public: Jetty calls it through public lookups). */
    public static final class Bridge implements Session.Listener.AutoDemanding, Connection {
        private static final Object CLOSED = new Object();
        private final SocketHandler handler;
        private final BlockingQueue<Object> inbox = new LinkedBlockingQueue<>();
        private volatile Session session;
        private volatile boolean closed;

        Bridge(SocketHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            Thread thread = new Thread(() -> {
                try {
                    handler.serve(this);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (isOpen()) {
                        close(1000, "done");
                    }
                }
            }, "backend-ws");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void onWebSocketText(String message) {
            inbox.add(message);
        }

        @Override
        public void onWebSocketBinary(ByteBuffer payload, org.eclipse.jetty.websocket.api.Callback callback) {
            byte[] data = new byte[payload.remaining()];
            payload.get(data);
            inbox.add(data);
            callback.succeed();
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason, org.eclipse.jetty.websocket.api.Callback callback) {
            closed = true;
            inbox.add(CLOSED);
            callback.succeed();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            closed = true;
            inbox.add(CLOSED);
        }

        @Override
        public Object receive(Duration timeout) throws InterruptedException {
            Object next = inbox.poll(timeout.toMillis(), TimeUnit.MILLISECONDS);
            if (next == CLOSED) {
                inbox.add(CLOSED);
                return null;
            }
            return next;
        }

        @Override
        public byte[] receiveBinary(Duration timeout) throws InterruptedException {
            java.time.Instant deadline = java.time.Instant.now().plus(timeout);
            while (true) {
                Duration left = Duration.between(java.time.Instant.now(), deadline);
                if (left.isNegative() || left.isZero()) {
                    return null;
                }
                Object next = receive(left);
                if (next == null || next instanceof byte[]) {
                    return (byte[]) next;
                }
            }
        }

        @Override
        public void sendBinary(byte[] data) {
            session.sendBinary(ByteBuffer.wrap(data), org.eclipse.jetty.websocket.api.Callback.NOOP);
        }

        @Override
        public void sendText(String text) {
            session.sendText(text, org.eclipse.jetty.websocket.api.Callback.NOOP);
        }

        @Override
        public void close(int code, String reason) {
            Session s = session;
            if (s != null && s.isOpen()) {
                s.close(code, reason, org.eclipse.jetty.websocket.api.Callback.NOOP);
            }
        }

        @Override
        public boolean isOpen() {
            Session s = session;
            return !closed && s != null && s.isOpen();
        }
    }
}
