/*
 * Screen callbacks CreateChatPresenterImpl drives: list contents, the empty and no-results
 * messages, the refresh spinner, a search error and finishing with the picked user.
 */
package com.prirenia.wallet.presentation.messaging.createchat;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.UserSummary;

import java.util.List;

public interface CreateChatView extends PresenterView<CreateChatPresenter> {

    void showEmptyState(boolean empty);

    void showNoResults();

    void setRefreshing(boolean isRefreshing);

    void showSearchError();

    void showUsers(List<UserSummary> users);

    void finishWithResult(UserSummary result);

}
