/*
 * Drives the vote screen, using a ListAll use case to load producers and an UpdateRecordUseCase to
 * submit votes. Each use case gets its own BehaviorSubject through setStateListener. start
 * subscribes to both on the main thread, so loading drives the refresh indicator and submitting
 * drives the blocking dialog and submit button. Results go back to the view as producers, toasts
 * or closing the screen, and stop clears every subscription.
 */
package com.prirenia.wallet.presentation.vote;

import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.domain.usecase.ListAll;
import com.prirenia.wallet.domain.usecase.UpdateRecordUseCase;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.List;

public class VotePresenterImpl implements VotePresenter {

  /**
   * Both subjects start at IDLE, so start immediately renders no refresh, no dialog and an enabled
   * submit button.
   */
  private final BehaviorSubject<LoadState> loadState = BehaviorSubject.createDefault(LoadState.IDLE);
  private final BehaviorSubject<LoadState> submitState = BehaviorSubject.createDefault(LoadState.IDLE);
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  private final VoteView view;
  private final ListAll producerRepository;
  private final UpdateRecordUseCase voteRepository;
  private final String[] votedProducers;

  VotePresenterImpl(VoteView view, String[] votedProducers) {
    this.view = view;
    this.votedProducers = votedProducers;
    producerRepository = new ListAll();
    voteRepository = new UpdateRecordUseCase();
    view.attachPresenter(this);
  }

  @Override public void loadProducers() {
    Disposable disposable =
        producerRepository.execute().subscribe(this::onProducersLoaded, this::onProducersError);
    disposables.add(disposable);
  }

  @Override public void submitVotes(String[] producers) {
    // An empty selection returns without sending a request.
    if ((producers != null) && (producers.length == 0)) {
      return;
    }
    // Sorts in place, so {"c", "a"} becomes {"a", "c"}; the fragment passes a fresh array from the
    // adapter, so nothing else sees the change.
    Arrays.sort(producers);
    Disposable disposable = voteRepository.executeWith(new ProducersRequest(producers))
        .subscribe(this::onSubmitResult, this::onSubmitError);
    disposables.add(disposable);
  }

  @Override public void start() {
    bindLoadState();
    bindSubmitState();
    // The menu item is shown only when the names passed in at creation are non-null and non-empty.
    view.setMenuVoteVisible(votedProducers != null && votedProducers.length > 0);
  }

  @Override public void showVotedProducers() {
    view.showVotedProducersDialog(votedProducers);
  }

  @Override public void stop() {
    disposables.clear();
  }

  /**
   * Only a successful response closes the screen; otherwise the screen stays open and shows the
   * vote error.
   */
  private void onSubmitResult(ApiResponse<Void> response) throws Exception {
    if (response.isSuccessful()) {
      view.showVoteSuccess();
      view.close();
    } else {
      view.showVoteError();
    }
  }

  private void onSubmitError(Throwable t) throws Exception {
    view.showVoteError();
  }

  private void bindLoadState() {
    Disposable disposable = loadState.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::renderLoadState);
    disposables.add(disposable);
    producerRepository.setStateListener(loadState);
  }

  private void bindSubmitState() {
    Disposable disposable = submitState.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::renderSubmitState);
    disposables.add(disposable);
    voteRepository.setStateListener(submitState);
  }

  private void onProducersLoaded(ApiResponse<List<Item>> response) throws Exception {
    if (response.isSuccessful()) {
      List<Item> producers = response.getBody();
      view.showProducers(producers);
    } else {
      view.showLoadError();
    }
  }

  private void onProducersError(Throwable t) throws Exception {
    view.showLoadError();
  }

  private void renderLoadState(LoadState loadState) throws Exception {
    switch (loadState) {
      case LOADING:
        view.setRefreshing(true);
        break;
      case COMPLETE:
      case IDLE:
      case ERROR:
        view.setRefreshing(false);
        break;
    }
  }

  /**
   * LOADING shows the dialog and disables submit; any other state removes the dialog and
   * re-enables submit.
   */
  private void renderSubmitState(LoadState loadState) throws Exception {
    switch (loadState) {
      case LOADING:
        view.setLoadingDialog(true);
        view.setSubmitEnabled(false);
        break;
      case COMPLETE:
      case IDLE:
      case ERROR:
        view.setLoadingDialog(false);
        view.setSubmitEnabled(true);
        break;
    }
  }
}
