/*
 * Converts chat models into Form and Contact models; a chat's owner and creation time both come
 * from its last message, converted through convertUser.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.model.Chat;
import com.prirenia.wallet.model.ChatMessage;
import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactMapper {

    public static Form convert(Chat chat) {
        Form.FormBuilder builder = new Form.FormBuilder();
        builder.withTitle(chat.getChatId());
        // Without a last message, owner and creation date are both null.
        builder.withOwner(chat.getLastMessage() == null ? null : convertUser(chat.getLastMessage()));
        builder.withCreatedAt(chat.getLastMessage() != null ? DateUtils.parseMessageDate(chat.getLastMessage().getTimeStamp()) : null);
        builder.withSlug(chat.getChatName());
        builder.withDescription(chat.getAccountName());
        builder.withSubtitle(chat.getProfileImage());

        return builder.build();
    }

    public static Contact convertUser(ChatMessage chatMessage) {
        // The numeric id becomes text, a null sender becomes an empty string, the summary's second
        // field is always empty, and the timestamp is parsed by DateUtils.parseMessageDate.
        return new Contact(
                String.valueOf(chatMessage.getId()),
                new UserSummary(chatMessage.getSenderAccount() == null ? "" : chatMessage.getSenderAccount(), "", chatMessage.getProfileImage()),
                chatMessage.getMessage(),
                DateUtils.parseMessageDate(chatMessage.getTimeStamp()));
    }

    public static List<Contact> convertUsers(List<ChatMessage> chatMessages) {
        // Keeps input order; the list itself must not be null, as the loop would throw
        // NullPointerException.
        List<Contact> items = new ArrayList<>();
        for (ChatMessage chatMessage : chatMessages) {
            items.add(convertUser(chatMessage));
        }
        return items;
    }

}
