/*
 * Vote screen actions: load producers, submit chosen names, show the already-voted list.
 */
package com.prirenia.wallet.presentation.vote;

import com.prirenia.wallet.base.Presenter;

public interface VotePresenter extends Presenter {

  void loadProducers();

  void submitVotes(String[] votedProducers);

  void showVotedProducers();
}
