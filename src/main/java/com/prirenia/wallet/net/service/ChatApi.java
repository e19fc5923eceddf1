package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.UserSummary;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * fetchChat returns Flowable, while the per-name calls and sendMessage return Single. sendMessage yields a
 * Boolean.
 */
public interface ChatApi {
    Flowable<Form> fetchChat();
    Single<List<Contact>> fetchMessages(String name);
    Single<Form> fetchConversation(String name);
    Single<Boolean> sendMessage(Form activeForm, String message, UserSummary sender);
}
