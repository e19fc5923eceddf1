package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.UserSummary;

import e.c.e_2;
import e.c.l;

import java.util.List;

/**
 * fetchChat returns e_2, while the per-name calls and sendMessage return l. sendMessage yields a
 * Boolean.
 */
public interface ChatApi {
    e_2<Form> fetchChat();
    l<List<Contact>> fetchMessages(String name);
    l<Form> fetchConversation(String name);
    l<Boolean> sendMessage(Form activeForm, String message, UserSummary sender);
}
