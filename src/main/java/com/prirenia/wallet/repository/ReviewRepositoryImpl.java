/*
 * Lazily created singleton for chat. One-off calls go through a ChatMessageApi built from the
 * wallet service and are mapped with ContactMapper, while live messages use one MessageSocket that
 * the constructor connects, so the first getInstance call opens the connection. fetchChat returns
 * the socket's message stream, and sendMessage sends text with the session's pending token and
 * reports whether the socket is online afterward.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.mappers.ContactMapper;
import com.prirenia.wallet.request.RecipientRequest;
import com.prirenia.wallet.net.service.ChatApi;
import com.prirenia.wallet.data.api.ChatMessageApi;
import com.prirenia.wallet.data.api.MessageSocket;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public class ReviewRepositoryImpl implements ChatApi {
	private static ReviewRepositoryImpl instance;

	@SuppressWarnings("FieldCanBeLocal")
    private final ChatMessageApi api;

	/**
	 * Created and connected once per instance; every send and the message stream share this
	 * socket.
	 */
	private final MessageSocket reviewSession;

	private ReviewRepositoryImpl()
	{
		api = WalletApp.getInstance().getWalletService().create(ChatMessageApi.class);

		reviewSession = new MessageSocket();
		reviewSession.connect();
	}
	
	public static ReviewRepositoryImpl getInstance()
	{
		if (instance == null)
			instance = new ReviewRepositoryImpl();
		return instance;
	}

	@Override
	public Single<Form> fetchConversation(String label)
	{
		return api.sendChatMessage(new RecipientRequest(label))
			   .map(ContactMapper::convert);
	}

	@Override
	public Single<List<Contact>> fetchMessages(String label)
	{
		return api.fetchChatMessages(label)
			   .map(ContactMapper::convertUsers);
	}

	@Override
	public Flowable<Form> fetchChat()
	{
		return reviewSession.observeMessages();
	}

	@Override
	public Single<Boolean> sendMessage(Form convo, String message, UserSummary recipient)
	{
		// fromCallable defers the send until subscription, and an exception from the socket
		// arrives as the Single's error.
		return Single.fromCallable(() -> checkReview(message, convo, recipient));
	}

	private Boolean checkReview(String message, Form convo, UserSummary recipient) throws Exception
	{
		reviewSession.sendMessage(SessionManager.getInstance().getPendingTokenString(),
				message, convo, recipient);
		return reviewSession.isOnline();
	}
}
