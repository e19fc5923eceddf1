/*
 * Runs the user search for CreateChatView. Query text is pushed into a subject, debounced,
 * de-duplicated and searched through LoadEntries, with results and the empty state sent to the
 * view. A second subject, shared with the use case, carries load state that toggles the refresh
 * spinner. start subscribes both streams, stop clears them, and picking a user finishes the
 * screen.
 */
package com.prirenia.wallet.presentation.messaging.createchat;

import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.domain.usecase.LoadEntries;
import com.prirenia.wallet.request.PagedQuery;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

public class CreateChatPresenterImpl implements CreateChatPresenter {

    private final CreateChatView view;
    private final LoadEntries getUsersUseCase;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as IDLE, so the first subscriber at once hides the spinner; the same subject is given
     * to the use case as its state listener.
     */
    private final BehaviorSubject<LoadState> usersState = BehaviorSubject.createDefault(LoadState.IDLE);
    /**
     * A BehaviorSubject replays its last query to a new subscriber, so after stop and start the
     * last search can run again.
     */
    private final BehaviorSubject<String> queryRelay = BehaviorSubject.create();

    /**
     * The last query that passed debounce and de-duplication, empty ones included; retrySearch
     * reuses it.
     */
    private String currentQuery = "";

    CreateChatPresenterImpl(CreateChatView view, LoadEntries getUsersUseCase) {
        this.view = view;
        this.getUsersUseCase = getUsersUseCase;

        this.view.attachPresenter(this);
    }

    private void onUsersLoaded(ApiResponse contactsResp) throws Exception {
        if (contactsResp.isSuccessful()) {
            view.showUsers((List<UserSummary>) contactsResp.getBody());
            // A successful but empty list both clears the shown users and brings up the empty-chat
            // message.
            view.showEmptyState(((List<UserSummary>) contactsResp.getBody()).isEmpty());
        } else {
            view.showSearchError();
        }
    }

    private void observeState() {

        Disposable disposable = usersState.observeOn(AndroidSchedulers.mainThread())
                .subscribe(newState -> onStateChanged(newState));

        this.disposables.add(disposable);

        // The use case gets the subject itself, so whatever states it emits reach onStateChanged
        // on the main thread.
        this.getUsersUseCase.setStateListener(usersState);
    }

    private void observeQuery() {

        // Example: "a", "al", "ali" typed 100 ms apart yield only "ali", 250 ms after the last
        // key. An empty query is recorded by updateQuery and then dropped by the filter, and DROP
        // discards queries the flatMap cannot yet accept.
        Disposable disposable = queryRelay.debounce(250L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnNext(txt -> updateQuery(txt))
                .filter(txt -> !txt.isEmpty())
                .toFlowable(BackpressureStrategy.DROP)
                .flatMap(query -> fetchUsers(query))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUsersLoaded(response));

        this.disposables.add(disposable);
    }

    private void onStateChanged(LoadState loadState) throws Exception {
        switch (loadState){
            case LOADING:
                // LOADING is the only case that shows the spinner.
                view.setRefreshing(true);
                break;
            case ERROR:
            case IDLE:
            case COMPLETE:
                view.setRefreshing(false);
                break;
        }
    }

    private void updateQuery(String query) throws Exception {
        this.currentQuery = query;
    }

    private Publisher<ApiResponse<List<UserSummary>>> fetchUsers(String query) throws Exception {
        PagedQuery params = new PagedQuery(query);
        return getUsersUseCase.executeWith(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUserSelected(UserSummary user) {
        view.finishWithResult(user);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void retrySearch() {
        // The relay's distinctUntilChanged would drop the same query again and leave the refresh
        // spinner running, so the retry runs the search directly.
        Disposable disposable = getUsersUseCase.executeWith(new PagedQuery(currentQuery))
                .subscribe(response -> onUsersLoaded(response));

        this.disposables.add(disposable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void searchUsers(String query) {
        // An empty query sends no request: the list is cleared and the no-results text is shown.
        // The empty query still reaches the relay, so typing the same term again searches again.
        queryRelay.onNext(query);
        if(query.isEmpty()) {
            view.showUsers(new ArrayList<>());
            view.showNoResults();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        // Called from the fragment's onViewCreated after its views are bound; each call adds fresh
        // subscriptions to the container that stop cleared.
        observeState();
        observeQuery();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        disposables.clear();
    }
}
