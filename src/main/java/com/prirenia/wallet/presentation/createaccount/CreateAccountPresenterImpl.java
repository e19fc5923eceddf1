/*
 * Submits a new-account request through the use case and maps its outcome to a success or error
 * dialog on the screen. A BehaviorSubject of LoadState, handed to the use case as its state
 * listener, is observed on the main thread to toggle the loading indicator and the back lock.
 * State changes reach the view only after start. stop clears every subscription, including an
 * in-flight request.
 */
package com.prirenia.wallet.presentation.createaccount;

import android.util.Log;

import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.ChangePassword;
import com.prirenia.wallet.request.AccountKeyRequest;
import com.prirenia.wallet.net.response.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class CreateAccountPresenterImpl implements CreateAccountPresenter {

  private final CreateAccountScreen view;
  private final ChangePassword useCase;
  /**
   * Starts at IDLE and replays the latest state to new subscribers, so the first emission after
   * subscribing turns loading off.
   */
  private final BehaviorSubject<LoadState> state = BehaviorSubject.createDefault(LoadState.IDLE);
  private final CompositeDisposable disposables = new CompositeDisposable();

  public CreateAccountPresenterImpl(CreateAccountScreen view, ChangePassword useCase) {
    this.view = view;
    this.useCase = useCase;
    // Registers with the view from the constructor, so constructing this object is enough to wire
    // it to the screen.
    view.attachPresenter(this);
  }

  private void observeState() {
    Disposable disposable = this.state.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStateChanged);
    this.disposables.add(disposable);
    this.useCase.setStateListener(this.state);
  }

  /**
   * A response that arrives but is unsuccessful is shown the same way as a thrown error, just
   * without the log entry.
   */
  private void handleCreateResult(ApiResponse result) throws Exception {
    if (result.isSuccessful()) {
      this.view.showSuccess();
    } else {
      this.view.showCreateError();
    }
  }

  private void handleCreateError(Throwable throwable) throws Exception {
    this.view.showCreateError();
    Log.e("CreateAccountPresenter", "Error creating account", throwable);
  }

  /**
   * LOADING disables the controls and the back press; COMPLETE, IDLE and ERROR re-enable both.
   */
  private void onStateChanged(LoadState loadState) throws Exception {
    switch(loadState) {
      case LOADING:
        this.view.setLoading(true);
        this.view.setBackEnabled(false);
        break;
      case COMPLETE:
      case IDLE:
      case ERROR:
        this.view.setLoading(false);
        this.view.setBackEnabled(true);
      default:
    }

  }

  @Override
  public void createAccount(String accountName, String key) {
    Disposable disposable = this.useCase.executeWith(new AccountKeyRequest(accountName, key)).subscribe((result) -> {
      this.handleCreateResult(result);
    }, (throwable) -> {
      this.handleCreateError(throwable);
    });
    this.disposables.add(disposable);
  }

  @Override
  public void start() {
    this.observeState();
  }

  @Override
  public void stop() {
    // clear disposes the current subscriptions but keeps the container usable, so a later start
    // can subscribe again.
    this.disposables.clear();
  }
}
