/*
 * Adds the user search, retry and selection calls that the fragment makes to Presenter.
 */
package com.prirenia.wallet.presentation.messaging.createchat;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.data.models.UserSummary;

public interface CreateChatPresenter extends Presenter {

    void onUserSelected(UserSummary user);

    void retrySearch();

    void searchUsers(String query);
}
