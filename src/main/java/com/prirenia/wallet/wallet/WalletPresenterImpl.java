/*
 * Loads balances and transfer history for WalletView and turns their progress into spinner
 * visibility. Two BehaviorSubjects hold the load state of each section. start subscribes to both
 * on the main thread and hands the balance subject to ToggleSettingUseCase so the use case can
 * push balance states, while fetchTransfers pushes transfer states itself. Every subscription goes
 * into one CompositeDisposable, so stop ends all of them, and start must run again before state
 * changes reach the view.
 */
package com.prirenia.wallet.wallet;

import android.util.Log;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.net.service.AppApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Subscription;

import java.util.List;

public class WalletPresenterImpl implements WalletPresenter {

    private final ToggleSettingUseCase useCase;

    private final io.reactivex.disposables.CompositeDisposable disposables;

    private final AppApi dataSource;

    private final WalletView view;

    /**
     * Both subjects start at IDLE and replay their latest value to each new subscriber, so
     * subscribing in start sets the spinners to the current state straight away.
     */
    private BehaviorSubject<LoadState> balanceState = BehaviorSubject.createDefault(LoadState.IDLE);

    private BehaviorSubject<LoadState> transfersState = BehaviorSubject.createDefault(LoadState.IDLE);

    WalletPresenterImpl(WalletView view,
                        AppApi dataSource,
                        ToggleSettingUseCase useCase) {
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.view = view;
        this.dataSource = dataSource;
        this.useCase = useCase;

        // Registers with the view during construction, so the view's presenter field is set
        // without a separate call.
        view.attachPresenter(this);
    }

    @Override
    public void onTransferClicked(Device balance) {
        if (balance.isPushEnabled()) {
            view.openTransferScreen(balance);
        } else {
            view.showTransferComingSoon(balance.getPlatform().getName());
        }
    }

    @Override
    public void loadData() {
        loadBalance();
        // Every full load asks for the history with the period string week, whatever period was
        // last chosen on the chart.
        fetchTransfers("week");
    }

    @Override
    public void onReceiveClicked(Device balance) {
        if (balance.isVerified()) {
            view.openReceiveScreen();
        } else {
            view.showReceiveComingSoon(balance.getPlatform().getName());
        }
    }

    @Override
    public void onTransferItemClicked(Transaction2 transaction) {
        view.showTransferDetail(transaction);
    }

    // region <Lifecycle Methods>

    @Override
    public void start() {
        observeBalanceState();
        observeTransfersState();
    }

    @Override
    public void stop() {
        // clear disposes every subscription but leaves the container usable, so start and the
        // loaders can add to it again after a resume.
        disposables.clear();
    }

    // endregion

    @Override
    public void loadTransfers(String period) {
        fetchTransfers(period);
    }

    // region <Reactive Methods>

    private void fetchTransfers(String period) {
        // LOADING is pushed on subscription, before the request runs. After observeOn, an error
        // sets ERROR and completion sets COMPLETE on the main thread, and each emitted list is
        // shown with the period it was requested for.
        final Disposable disposable = dataSource.fetchHistoryItems(period)
                .doOnSubscribe(this::onTransfersLoading)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(this::onBalanceError)
                .doOnComplete(this::onTransfersComplete)
                .subscribe(transfers -> onTransfersLoaded(period, transfers),
                        this::onTransfersError);

        disposables.add(disposable);
    }

    private void observeBalanceState() {
        Disposable disposable = balanceState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyBalanceState);

        // The use case receives the same subject that this method observes, so balance progress
        // follows whatever states the use case emits.
        useCase.setStateListener(balanceState);

        disposables.add(disposable);
    }

    private void observeTransfersState() {
        Disposable disposable = transfersState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyTransfersState);

        disposables.add(disposable);
    }

    private void loadBalance() {
        final Disposable disposable = useCase.executeWith(Boolean.TRUE)
                .subscribe(this::onBalanceResponse, this::onBalanceFailure);

        disposables.add(disposable);
    }

    /**
     * A successful response shows the steps of its Promotion body as the balance list. An
     * unsuccessful response, or a failure in onBalanceFailure, shows the error toast instead.
     */
    private void onBalanceResponse(ApiResponse<Promotion> response) throws Exception {
        if (response.isSuccessful()) {
            view.showBalances(response.getBody().getSteps());
        } else {
            view.showError();
        }
    }

    private void onBalanceFailure(Throwable throwable) throws Exception {
        view.showError();
        Log.e("WalletPresenter", "Error getting balance: " + throwable);
    }

    private void onTransfersLoading(Subscription subscription) throws Exception {
        transfersState.onNext(LoadState.LOADING);
    }

    private void onBalanceError(Throwable throwable) throws Exception {
        transfersState.onNext(LoadState.ERROR);
    }

    private void onTransfersComplete() throws Exception {
        transfersState.onNext(LoadState.COMPLETE);
    }

    private void onTransfersLoaded(String period, List<Transaction2> transfers) throws Exception {
        view.showTransfers(transfers, period);
    }

    private void onTransfersError(Throwable error) throws Exception {
        view.showError();
        Log.e("WalletPresenter", "Error getting transfer history: " + error);
    }

    private void applyBalanceState(LoadState loadState) throws Exception {
        // Only LOADING shows the spinner; COMPLETE, ERROR and IDLE all hide it and show the list
        // again.
        switch (loadState) {
            case LOADING:
                view.showBalanceProgress(true);
                break;
            case COMPLETE:
            case ERROR:
            case IDLE:
                view.showBalanceProgress(false);
                break;
        }
    }

    private void applyTransfersState(LoadState loadState) throws Exception {
        // Same mapping as for balances, applied to the history spinner.
        switch (loadState) {
            case LOADING:
                view.showTransfersProgress(true);
                break;
            case COMPLETE:
            case ERROR:
            case IDLE:
                view.showTransfersProgress(false);
                break;
        }
    }

    // endregion
}
