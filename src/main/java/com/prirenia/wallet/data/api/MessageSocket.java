/*
 * Keeps one Socket.IO client for live chat and turns its events into a stream of Form values. The
 * constructor only registers handlers, and connect() must be called to open the link. On connect
 * the client emits an online event carrying the session's pending token, and the server's reply
 * sets the online flag. Incoming messages are mapped to Form objects and pushed into a shared
 * subject, and sendMessage pushes a locally built Form into the same subject, so observers see
 * both sides.
 */
package com.prirenia.wallet.data.api;

import android.util.Log;

import com.google.gson.Gson;
import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.mappers.ContactMapper;
import com.prirenia.wallet.model.Chat;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageSocket {

    private Socket socket;
    /**
     * PublishSubject delivers items only to subscribers present at that moment, so nothing is
     * replayed to late observers.
     */
    private final PublishSubject<Form> subject = PublishSubject.create();
    private boolean online = false;

    public MessageSocket() {
        try {
            IO.Options opts = new IO.Options();
            // Reconnection is off, so after a drop the link stays down until connect() is called
            // again.
            opts.reconnection = false;
            opts.transports = new String[]{"websocket"};
            socket = IO.socket("https://wallet-service.app.example", opts);
            socket.on("online received", e -> onOnlineReceived(e));
            socket.on("connect", e -> onConnect(e));
            socket.on("disconnect", e -> onDisconnect(e));
            socket.on("incoming message", e -> onIncomingMessage(e));
            socket.on("connect_error", e -> onConnectError(e));
        } catch (URISyntaxException use) {
            Log.e("MessageSocket", "Error connecting socket", use);
        }
    }

    private void onOnlineReceived(Object[] data) {
        Log.d("MessageSocket", "Online received!");
        // online becomes true only once the server answers the online event, not when the
        // connection opens.
        online = true;
    }

    private void onConnect(Object[] data) {
        Log.d("MessageSocket", "Socket connected!");
        Log.d("MessageSocket", "Sending online event");
        socket.emit("online", SessionManager.getInstance().getPendingTokenString());
    }

    private void onDisconnect(Object[] data) {
        online = false;
    }

    private void onIncomingMessage(Object[] data) {
        try {
            Gson gson = new Gson();
            // Only the first event argument is read, and any parse or mapping exception is logged
            // while the message is dropped before reaching the subject.
            Chat chat = gson.fromJson(data[0].toString(), Chat.class);
            Form form = ContactMapper.convert(chat);
            subject.onNext(form);
        } catch (Exception e) {
            Log.e("MessageSocket", "Error parsing message");
        }
    }

    private void onConnectError(Object[] data) {
        online = false;
        Log.e("MessageSocket", "EVENT_CONNECT_ERROR", (Throwable) data[0]);
    }

    public void connect() {
        // connect does nothing while socket.connected() is true.
        if (!socket.connected()) {
            Log.d("MessageSocket", "Connect socket!");
            socket.connect();
        }
    }

    public boolean isOnline() {
        return online;
    }

    public Flowable<Form> observeMessages() {
        return subject.toFlowable(BackpressureStrategy.LATEST);
    }

    public void sendMessage(String chatId,
                            String message,
                            Form form,
                            UserSummary sender) {
        // The message is emitted first. A local copy of the form is then built with a new contact
        // appended and set as owner under a fresh timestamp, so subscribers see the sent message
        // without waiting for the server.
        socket.emit("chat", chatId, message, form.getTitle());
        // Update the form
        Contact contact = new Contact(UUID.randomUUID().toString(), sender, message, new Date());
        List<Contact> contacts = new ArrayList<>();
        if (form.getMembers() != null) contacts.addAll(form.getMembers());
        contacts.add(contact);
        Form.FormBuilder builder = form.toBuilder();
        builder.withCreatedAt(new Date());
        builder.withMembers(contacts);
        builder.withOwner(contact);
        subject.onNext(builder.build());
    }
}
