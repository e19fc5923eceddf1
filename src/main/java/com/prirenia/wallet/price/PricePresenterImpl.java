/*
 * Loads prices in two stages and turns a shared load state into view calls. loadReactions runs one
 * asset request per supported coin and shows each result with showAsset; only once all of them
 * complete does loadPrices fetch the full quote list for showPrices. Both stages push LOADING,
 * ERROR or COMPLETE into a BehaviorSubject that starts at IDLE, and observeState renders it on the
 * main thread as the refresh spinner and retry panel. start, refresh and retry each begin a new
 * two-stage load, and stop disposes every subscription so a later start can subscribe again.
 */
package com.prirenia.wallet.price;

import android.util.Log;

import com.prirenia.wallet.SupportedCoins;
import com.prirenia.wallet.request.StringPair;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.domain.usecase.FetchListUseCase;
import com.prirenia.wallet.domain.usecase.PairedListUseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

public class PricePresenterImpl implements PricePresenter {

    private final PriceView view;
    private final FetchListUseCase fetchList;
    private final PairedListUseCase pairedList;
    /**
     * Holds the latest load state; a new subscriber first receives that value, which starts as
     * IDLE.
     */
    private final Subject<LoadState> state = BehaviorSubject.createDefault(LoadState.IDLE);
    /**
     * Collects every subscription. stop uses clear, which keeps the container usable for a later
     * start.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    PricePresenterImpl(PriceView view, FetchListUseCase fetchList, PairedListUseCase pairedList) {
        this.view = view;
        this.fetchList = fetchList;
        this.pairedList = pairedList;
        view.attachPresenter(this);
    }

    /**
     * The body is cast to a list of quotes. A response that is not successful shows retry without
     * setting ERROR.
     */
    private void handleAssets(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            view.showPrices((List<Quote>) response.getBody());
        } else {
            view.showRetry();
        }
    }


    private void onAssetsError(Throwable error) throws Exception {
        view.showRetry();
        Log.e("PricePresenter", "Error loading assets", error);
    }

    private void markLoading(@SuppressWarnings("unused") org.reactivestreams.Subscription disposable) throws Exception {
        state.onNext(LoadState.LOADING);
    }

    private void markError(@SuppressWarnings("unused") Throwable error) throws Exception {
        state.onNext(LoadState.ERROR);
    }


    /**
     * The returned publisher is what flatMap subscribes to for each coin symbol.
     */
    private org.reactivestreams.Publisher<ApiResponse<Portfolio>> loadAsset(final String symbol) throws Exception {
        return pairedList.executeWith(new StringPair(symbol, "d"));
    }

    private void onAssetLoaded(ApiResponse<?> response) throws Exception{

        Log.d("PricePresenter", "Loaded asset display!");
        view.showAsset((Portfolio) response.getBody());
    }

    private void onReactionAssetsError(Throwable error) throws Exception {
        // ERROR shows the retry UI and stops the refresh indicator.
        markError(error);
        Log.e("PricePresenter", "Error loading reaction assets", error);
    }

    private void renderState(LoadState loadState) throws Exception {
        switch (loadState) {
            case COMPLETE:
            case IDLE:
                view.setRefreshing(false);
                break;
            case LOADING:
                view.setRefreshing(true);
                break;
            case ERROR:
                view.showRetry();
                view.setRefreshing(false);
                break;
        }
    }

    /**
     * Reached only after every asset request has completed. Subscribing sets LOADING, an error
     * sets ERROR and completion sets COMPLETE, which turns the spinner off.
     */
    private void loadPrices() {
        Disposable disposable = fetchList.execute()
                .doOnSubscribe(this::markLoadingState)
                .doOnError(this::markErrorState)
                .doOnComplete(this::markComplete)
                .subscribe(this::handleAssets, this::onAssetsError);
        disposables.add(disposable);
    }

    /**
     * One asset request runs per entry in SupportedCoins.supportedCoins. loadPrices is passed as the
     * third callback, so the full price list is fetched only from within this chain.
     */
    private void loadReactions() {
        // If any asset request fails, the merged chain ends with that error: onReactionAssetsError
        // runs and the completion callback never fires, so loadPrices is skipped.
        Disposable disposable = io.reactivex.Flowable.fromIterable(SupportedCoins.supportedCoins)
                .doOnSubscribe(this::markLoading)
                .doOnError(this::markError)
                .flatMap(this::loadAsset)
                .subscribe(this::onAssetLoaded,this::onReactionAssetsError, this::loadPrices);
        disposables.add(disposable);
    }

    private void observeState() {
        // Subscribed in start before loadReactions so LOADING and every later state reach
        // renderState; the view calls run on the main thread whichever thread emitted the state.
        Disposable disposable = state.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::renderState);
        disposables.add(disposable);
    }

    @Override
    public void onPriceClicked(String symbol) {
        view.openDetail(symbol);
    }

    @Override
    public void refresh() {
        loadReactions();
    }

    @Override
    public void retry() {
        // Does the same as refresh: a whole new load, not just the part that failed.
        loadReactions();
    }

    @Override
    public void start() {
        observeState();
        loadReactions();
    }

    /**
     * Used by loadPrices; it does the same as markLoading, which the asset stage uses.
     */
    private void markLoadingState(@SuppressWarnings("unused") org.reactivestreams.Subscription disposable) throws Exception {
        state.onNext(LoadState.LOADING);
    }

    private void markErrorState(@SuppressWarnings("unused") Throwable error) throws Exception {
        state.onNext(LoadState.ERROR);
    }

    private void markComplete() throws Exception {
        state.onNext(LoadState.COMPLETE);
    }

    @Override
    public void stop() {
        // This also drops the state observer, so no state reaches the view until start runs again.
        disposables.clear();
    }
}
