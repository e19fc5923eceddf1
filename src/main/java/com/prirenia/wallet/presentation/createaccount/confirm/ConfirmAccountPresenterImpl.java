/*
 * Loads the account cost through the exchange-rate use case. On success it fills the confirm
 * screen with the name, key and formatted cost; on failure it shows a cost error. A LoadState
 * subject, given to the use case as its state listener, is observed on the main thread to toggle
 * the loading view. start wires the state listener before requesting the cost, and stop clears
 * both subscriptions.
 */
package com.prirenia.wallet.presentation.createaccount.confirm;

import android.util.Log;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.domain.usecase.ExchangeRateUseCase;
import com.prirenia.wallet.utils.AmountFormatter;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ConfirmAccountPresenterImpl implements ConfirmAccountPresenter {

  private final ConfirmAccountScreen view;
  private final ExchangeRateUseCase useCase;
  /**
   * IDLE is replayed on subscribe, so the view begins with loading off until the use case reports
   * LOADING.
   */
  private final BehaviorSubject<LoadState> state = BehaviorSubject.createDefault(LoadState.IDLE);
  private final CompositeDisposable disposables = new CompositeDisposable();
  private final String accountName;
  private final String key;

  public ConfirmAccountPresenterImpl(ConfirmAccountScreen view, String accountName, String key, ExchangeRateUseCase useCase) {
    this.view = view;
    this.accountName = accountName;
    this.key = key;
    this.useCase = useCase;
    view.attachPresenter(this);
  }

  private void loadCost() {
    Disposable disposable = this.useCase.execute().subscribe((result) -> {
      this.handleCostResult(result);
    }, (throwable) -> {
      this.handleCostError(throwable);
    });
    this.disposables.add(disposable);
  }

  private void observeState() {
    Disposable disposable = this.state.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStateChanged);
    this.disposables.add(disposable);
    // Set before loadCost runs in start, so the states reported during that request go to this
    // subject.
    this.useCase.setStateListener(this.state);
  }

  /**
   * Name and key are written only together with a successful cost; on failure all three stay as
   * the layout leaves them. The body is cast to BigDecimal, and a different type throws inside the
   * success consumer, which RxJava's lambda observer routes to handleCostError.
   */
  private void handleCostResult(ApiResponse result) throws Exception {
    if (result.isSuccessful()) {

      this.view.setAccountName(this.accountName);
      this.view.setKey(this.key);
      this.view.setCost(AmountFormatter.format((BigDecimal) result.getBody()));
    } else {
      this.view.showCostError();
    }

  }

  private void handleCostError(Throwable throwable) throws Exception {
    this.view.showCostError();
    Log.e("ConfirmAccountPresenter", "Error loading cost");
  }

  /**
   * Only the loading view is toggled here; unlike account creation, this step does not lock back
   * navigation.
   */
  private void onStateChanged(LoadState loadState) throws Exception {
    switch(loadState) {
      case LOADING:
        this.view.setLoading(true);
        break;
      case COMPLETE:
      case IDLE:
      case ERROR:
        this.view.setLoading(false);
      default:
    }

  }

  @Override
  public void start() {
    this.observeState();
    this.loadCost();
  }

  @Override
  public void stop() {
    this.disposables.clear();
  }
}
