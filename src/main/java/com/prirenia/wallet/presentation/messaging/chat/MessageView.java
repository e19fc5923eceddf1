/*
 * Callbacks MessagePresenterImpl drives on the chat screen: adapter set-up with the account name,
 * bulk and single message updates, and a send error.
 */
package com.prirenia.wallet.presentation.messaging.chat;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Contact;

import java.util.List;

public interface MessageView extends PresenterView<MessagePresenter> {

    void updateMessage(Contact message, boolean scroll);

    void initAdapter(String accountName);

    void showMessages(List<Contact> messages);

    void showSendError();

}
