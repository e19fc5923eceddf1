/*
 * Coordinates one chat for a MessageView through four use cases. start fetches the account name;
 * on success the view gets its adapter, existing messages are loaded when the chat has a title,
 * and the live stream is observed after that load, or at once when there is no title. Live items
 * are kept only when their Form title matches the chat's, and a successful send replaces the
 * chat's title with the returned string. Every subscription goes into one CompositeDisposable that
 * stop clears.
 */
package com.prirenia.wallet.presentation.messaging.chat;

import android.util.Log;

import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.FormRef;
import com.prirenia.wallet.domain.usecase.FetchConfigUseCase;
import com.prirenia.wallet.domain.usecase.FetchTokenUseCase;
import com.prirenia.wallet.domain.usecase.RequestSession;
import com.prirenia.wallet.domain.usecase.SearchByName;
import com.prirenia.wallet.net.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MessagePresenterImpl implements MessagePresenter {

    private static final String TAG = "MessagePresenter";

    private final FetchTokenUseCase accountUseCase;
    private final FetchConfigUseCase messagesUseCase;
    private final RequestSession sendMessageUseCase;

    private final SearchByName loadMessagesUseCase;

    private final MessageView view;
    private final CompositeDisposable disposables;

    /**
     * volatile because onMessageSent swaps in a new Form while the filter in observeMessages,
     * which runs after delay on RxJava's computation scheduler, reads it.
     */
    private volatile Form chat;
    /**
     * Set in onAccountNameLoaded; onNewMessage compares each sender's id with it, so it stays null
     * until that response succeeds.
     */
    private String accountName;

    MessagePresenterImpl(MessageView view,
                         Form chat,
                         FetchTokenUseCase accountUseCase,
                         FetchConfigUseCase messagesUseCase,
                         SearchByName loadMessagesUseCase,
                         RequestSession sendMessageUseCase) {

        this.disposables = new CompositeDisposable();
        this.view = view;
        this.chat = chat;
        this.accountUseCase = accountUseCase;
        this.messagesUseCase = messagesUseCase;
        this.loadMessagesUseCase = loadMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;

        // Registers with the view during construction, so the view holds this presenter as soon as
        // the constructor returns.
        this.view.attachPresenter(this);
    }

    private boolean isChatMessage(ApiResponse secretResponse) throws Exception {

        // chat is read at each call, so once onMessageSent has renamed the chat, only items
        // carrying the new title pass.
        return secretResponse.isSuccessful() && ((Form) secretResponse.getBody()).getTitle().equals(chat.getTitle());
    }

    private void onNewMessage(Contact message) throws Exception {
        // The flag is true only for the user's own messages, and the view passes it to addToStart
        // as its scroll argument.
        view.updateMessage(message, message.getUser().getId().equals(accountName));
    }

    /**
     * Updates the chat with the value returned for the sent message,
     * or shows the send error.
     *
     * @param accountNameResp The response for the sent message.
     */
    private void onMessageSent(ApiResponse accountNameResp) throws Exception {
        if (accountNameResp.isSuccessful()) {

            // Form is rebuilt through its builder and the new instance swapped in; later sends and
            // the filter in observeMessages then use the returned title.
            Form.FormBuilder updated = chat.toBuilder();
            updated.withTitle((String) accountNameResp.getBody());

            chat = updated.build();

            Log.d(TAG, "Message sent:" + chat.getTitle());

        } else {
            view.showSendError();
        }
    }

    /**
     * Logs a failed send and shows the error message.
     *
     * @param throwable The error received.
     * @see #sendMessage(String)
     */
    private void onSendError(Throwable throwable) throws Exception {
        Log.e(TAG, "Error sending message!", throwable);
        view.showSendError();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        // clear disposes every subscription but leaves the container usable, so a later start can
        // add new ones.
        disposables.clear();
    }

    private void loadAccountName() {

        // This response drives everything else: nothing is loaded or observed until
        // onAccountNameLoaded sees a successful result.
        Disposable disposable = accountUseCase.execute()
                .subscribe(accountNameResp -> onAccountNameLoaded(accountNameResp),
                        throwable -> Log.e(TAG, "Error getting accountName!", throwable));

        this.disposables.add(disposable);
    }

    private void loadMessages() {

        // Reached only when the chat title is non-null, since the title is the search key.
        Disposable disposable = loadMessagesUseCase.executeWith(chat.getTitle())
                .subscribe(secretResp -> onMessagesLoaded(secretResp) , throwable -> Log.e(TAG, "Error loading messages!", throwable));

        this.disposables.add(disposable);
    }

    private void observeMessages() {

        // delay holds each item 100 ms on the computation scheduler, so filter and map run off the
        // main thread, and observeOn moves results back to it before the view is touched.
        Disposable disposable = messagesUseCase.execute()
                .delay(100L, TimeUnit.MILLISECONDS)
                .filter(secretResp -> isChatMessage(secretResp)) //checks if message payload is for chat
                .map(secretResp -> ((Form) secretResp.getBody()).getOwner()) //maps to an owner (contact)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(txMsg -> onNewMessage(txMsg),
                   throwable -> Log.d(TAG, "Error observing messages", throwable));

        this.disposables.add(disposable);
    }

    private void persistMessage(String message) {

        // FormRef pairs the current chat with the text. Stream errors go to onSendError and
        // unsuccessful responses to the else branch of onMessageSent, and both show the same send
        // error.
        Disposable disposable = sendMessageUseCase.executeWith(new FormRef(chat, message))
                .subscribe(accountNameResp -> onMessageSent(accountNameResp),
                        throwable -> onSendError(throwable));

        this.disposables.add(disposable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        loadAccountName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendMessage(String text) {

        persistMessage(text);
    }

    private void onAccountNameLoaded(ApiResponse accountNameResp) throws Exception {

        if (accountNameResp.isSuccessful()) {

            this.accountName = (String) accountNameResp.getBody();

            view.initAdapter((String) accountNameResp.getBody());

            // A titled chat loads its history first and starts observing only after that load
            // succeeds; a chat without a title starts observing straight away.
            if (chat.getTitle()!= null) {
                loadMessages();
            } else {
                observeMessages();
            }

        } else {
            Log.e(TAG, "Error getting accountName!");
        }
    }

    private void onMessagesLoaded(ApiResponse secretsResponse) throws Exception {

        if (secretsResponse.isSuccessful()) {

            // Observation starts, and the history is handed to the view, only when the history
            // request succeeds; on failure neither happens.
            observeMessages();
            view.showMessages((List<Contact>) secretsResponse.getBody());

        } else {
            Log.e(TAG, "Error loading messages!");
        }
    }
}
