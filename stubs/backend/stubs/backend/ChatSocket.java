// Stands in for the app's backend (its servers); see Backend.java.
package stubs.backend;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.ServerUpgradeRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's backend: the chat's socket.io server (host wallet-service.app.example,
 * path /socket.io/). socket.io-server speaks Engine.IO 3 / socket.io protocol 4 to the app's
 * socket.io-client 1.0.1 over Jetty's WebSocket. Events: "online" [pending token] is answered with
 * "online received"; "chat" [pending token, text, chat id] stores the message and sends
 * "incoming message" [Chat JSON as the receiver sees it] to every socket of the chat's other members.
 * A refused token or message is answered with "chat error" [reason].
 */
public final class ChatSocket {

    private final State state;
    private final EngineIoServer engine;
    /** Sockets that announced themselves, by user id. */
    private final Map<Integer, Set<SocketIoSocket>> online = new ConcurrentHashMap<>();

    ChatSocket(Backend backend) {
        this.state = backend.state;
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setCorsHandlingDisabled(true);
        engine = new EngineIoServer(options);
        SocketIoServer io = new SocketIoServer(engine);
        SocketIoNamespace namespace = io.namespace("/");
        namespace.on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            socket.on("online", a -> onOnline(socket, a));
            socket.on("chat", a -> onChat(socket, a));
            socket.on("disconnect", a -> forget(socket));
        });
    }

    void shutdown() {
        engine.shutdown();
    }

    /** The endpoint Jetty runs for one upgraded /socket.io/ connection. */
    Object newEndpoint(ServerUpgradeRequest request) {
        return new Endpoint(this, request);
    }

    private void onOnline(SocketIoSocket socket, Object[] args) {
        State.User u = args.length > 0 && args[0] != null ? Auth.user(state, args[0].toString(), Auth.SESSION) : null;
        if (u == null) {
            socket.send("chat error", "Unauthorized");
            return;
        }
        forget(socket);
        online.computeIfAbsent(u.id, id -> ConcurrentHashMap.newKeySet()).add(socket);
        socket.send("online received", u.handle());
    }

    private void onChat(SocketIoSocket socket, Object[] args) {
        if (args.length < 3) {
            socket.send("chat error", "chat needs the token, the message and the chat id");
            return;
        }
        State.User sender = Auth.user(state, String.valueOf(args[0]), Auth.SESSION);
        if (sender == null) {
            socket.send("chat error", "Unauthorized");
            return;
        }
        String refused = deliver(sender, String.valueOf(args[2]), String.valueOf(args[1]));
        if (refused != null) {
            socket.send("chat error", refused);
        }
    }

    /**
     * Sends {@code text} to the chat as the user with this e-mail, as that user's app would over its
     * socket (for tests: another user's message reaching the app). Returns the refusal, or null.
     */
    public String sendAs(String email, String chatId, String text) {
        return deliver(state.user(email), chatId, text);
    }

    /** Stores the message and pushes it to the other members' sockets; the refusal, or null. */
    private String deliver(State.User sender, String chatId, String text) {
        List<Object[]> deliveries = new ArrayList<>();
        synchronized (state) {
            State.Chat chat = state.chats.get(chatId);
            if (chat == null || !chat.members.contains(sender.id) || text.trim().isEmpty()) {
                return "Message refused";
            }
            for (int id : chat.members) {
                State.User member = state.users.get(id);
                if (member != null && member != sender && state.blockedEither(member, sender)) {
                    return "Message refused";
                }
            }
            State.Message m = new State.Message();
            m.id = state.nextMessageId();
            m.sender = sender.id;
            m.text = text;
            m.time = state.now();
            chat.messages.add(m);
            for (int id : chat.members) {
                State.User member = state.users.get(id);
                if (member != null && member != sender) {
                    String json = Http.GSON.toJson(SocialService.chat(state, chat, member));
                    deliveries.add(new Object[] {id, json});
                }
            }
        }
        for (Object[] d : deliveries) {
            for (SocketIoSocket target : online.getOrDefault((Integer) d[0], Set.of())) {
                target.send("incoming message", d[1]);
            }
        }
        return null;
    }

    private void forget(SocketIoSocket socket) {
        for (Set<SocketIoSocket> sockets : online.values()) {
            sockets.remove(socket);
        }
    }

    /** Jetty WebSocket events passed to engine.io-server as an {@link EngineIoWebSocket} (public: Jetty calls it through public lookups). */
    public static final class Endpoint extends EngineIoWebSocket implements Session.Listener.AutoDemanding {
        private final ChatSocket owner;
        private final Map<String, String> query;
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private volatile Session session;

        Endpoint(ChatSocket owner, ServerUpgradeRequest request) {
            this.owner = owner;
            query = Http.parseQuery(request.getHttpURI().getQuery());
            for (HttpField field : request.getHeaders()) {
                headers.computeIfAbsent(field.getName(), k -> new ArrayList<>()).add(field.getValue());
            }
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public Map<String, List<String>> getConnectionHeaders() {
            return headers;
        }

        @Override
        public void write(String message) {
            session.sendText(message, Callback.NOOP);
        }

        @Override
        public void write(byte[] message) {
            session.sendBinary(ByteBuffer.wrap(message), Callback.NOOP);
        }

        @Override
        public void close() {
            Session s = session;
            if (s != null && s.isOpen()) {
                s.close();
            }
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            owner.engine.handleWebSocket(this);
        }

        @Override
        public void onWebSocketText(String message) {
            emit("message", message);
        }

        @Override
        public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            byte[] data = new byte[payload.remaining()];
            payload.get(data);
            emit("message", (Object) data);
            callback.succeed();
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason, org.eclipse.jetty.websocket.api.Callback callback) {
            emit("close");
            callback.succeed();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            emit("error", "write error", cause.getMessage());
        }
    }
}
