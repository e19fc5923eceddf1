/*
 * Callbacks VotePresenterImpl uses on the vote screen: the producer list and refresh indicator,
 * the submit button and loading dialog, success and error toasts, the voted-producers menu and
 * dialog, and closing.
 */
package com.prirenia.wallet.presentation.vote;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Item;

import java.util.List;

public interface VoteView extends PresenterView<VotePresenter> {


  void showVoteSuccess();

  void setRefreshing(boolean refreshing);

  void showProducers(List<Item> producers);

  void showVoteError();

  void showLoadError();

  void close();

  void setSubmitEnabled(boolean enabled);

  void setLoadingDialog(boolean visible);

  void setMenuVoteVisible(boolean visible);

  void showVotedProducersDialog(String[] producers);
}
