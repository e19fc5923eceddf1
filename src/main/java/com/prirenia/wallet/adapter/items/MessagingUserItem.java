/*
 * Wraps a UserSummary as a messaging contact row. Rows match by user id, and content matches when
 * name and avatar are equal. Both checks first require the same layout.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.UserSummary;

public class MessagingUserItem extends RowItem {

    private final UserSummary messagingUser;

    public MessagingUserItem(final UserSummary messaging) {
        this.messagingUser = messaging;
    }

    /**
     * Both comparisons run before the flag is returned. Name and avatar must be non-null on a; on
     * b they may be null, and then they count as different.
     */
    private boolean isSameUser(final UserSummary a, final UserSummary b) {
        boolean same = true;
        if (!(a.getName().equals(b.getName()))) {
            same = false;
        }
        if (!(a.getAvatar().equals(b.getAvatar()))) {
            same = false;
        }
        return same;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return isSameUser(messagingUser, ((MessagingUserItem) item).messagingUser);
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        // The id is compared with equals, so this side's id must be non-null.
        return messagingUser.getId().equals(((MessagingUserItem) item).messagingUser.getId());
    }

    public UserSummary getMessagingUser() {
        return messagingUser;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_messaging_user;
    }

}
