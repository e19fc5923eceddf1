/*
 * Loads, caches, filters and pages the home feed and reports posts, pushing results to a HomeView.
 * start subscribes to two load-state subjects that the use cases update and then fetches referral
 * data; only after that succeeds are the page token and page info stored and the first page
 * requested. Loaded pages are merged into a map by post id, sorted newest first, and the oldest
 * time becomes the cursor for the next page. All subscriptions go into one CompositeDisposable
 * that stop clears, so start must run again before results reach the view.
 */
package com.prirenia.wallet.home;

import android.util.Log;

import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.LoadSummaries;
import com.prirenia.wallet.domain.usecase.RemoveEntryUseCase;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.request.OrderRequest;
import com.prirenia.wallet.request.TimedReasonRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenterImpl implements HomePresenter {

    /**
     * Load states fed by the more and first-page use cases through setStateListener; both start
     * IDLE, so a new subscriber first hides the indicators.
     */
    private final io.reactivex.subjects.BehaviorSubject<LoadState> loadMoreState = BehaviorSubject.createDefault(LoadState.IDLE),
            refreshState = BehaviorSubject.createDefault(LoadState.IDLE);

    /**
     * Holds every subscription made here; clear in stop disposes them but leaves the container
     * usable for the next start.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Cache of shown posts keyed by id; a page holding an id already present replaces that entry,
     * so repeated pages do not duplicate posts.
     */
    private final Map<Long, Person> postsById = new HashMap<>();
    /**
     * Ids sent with each page request and handed to the view; changed only by setHiddenIds and
     * refresh.
     */
    private final List<Integer> hiddenIds = new ArrayList<>();
    /**
     * Paging cursor in seconds with a millisecond fraction, starting at the current time: 12345 ms
     * becomes 12.345. DECIMAL64 keeps 16 significant digits.
     */
    private BigDecimal lastTimestamp = BigDecimal.valueOf(new Date().getTime())
            .divide(BigDecimal.valueOf(1000), MathContext.DECIMAL64);

    private final HomeView view;

    private final ToggleSettingUseCase referralUseCase;
    private final LoadSummaries postsUseCase;
    private final LoadSummaries moreUseCase;
    private final RemoveEntryUseCase flagPostUseCase;

    /**
     * Both set from the referral response and passed unchanged with every showPosts call; null
     * until the referral load succeeds.
     */
    private MemoPayment pageInfo;
    private String pageToken;

    public HomePresenterImpl(HomeView view,
                             ToggleSettingUseCase referralUseCase,
                             LoadSummaries postsUseCase,
                             LoadSummaries moreUseCase,
                             RemoveEntryUseCase flagPostUseCase) {

        this.view = view;
        this.referralUseCase = referralUseCase;
        this.postsUseCase = postsUseCase;
        this.moreUseCase = moreUseCase;
        this.flagPostUseCase = flagPostUseCase;

        // Hands itself to the view, so constructing the presenter is all the wiring needed.
        view.attachPresenter(this);
    }


    /**
     * Handles load more error
     */
    private void onLoadMoreError(Throwable throwable) throws Exception {
        Log.e("HomePresenter", "Error loading more posts", throwable);
        view.showLoadMoreError();
    }

    /**
     * Handles posts loaded
     */
    private void onPostsLoaded(ApiResponse<List<Person>> response) throws Exception {
        if(response.isSuccessful()) mergePosts(response.getBody());
        else view.showLoadPostsError();
    }

    /**
     * Handles load posts error
     */
    private void onLoadPostsError(Throwable throwable) throws Exception {
        Log.e("HomePresenter", "Error loading posts", throwable);
        view.showLoadPostsError();
    }

    /**
     * Handles referral loaded
     */
    private void onReferralLoaded(ApiResponse<Promotion> response) throws Exception {
        if(response.isSuccessful()) {
            // Stored before loadPosts so the first showPosts carries them.
            pageToken = response.getBody().getTermsUrl();
            pageInfo = response.getBody().getReferralReward();
            loadPosts();
        } else view.showLoadPostsError();
    }

    /**
     * Handles load referral error
     */
    private void onReferralError(Throwable throwable) throws Exception {
        Log.e("HomePresenter", "Error loading referral", throwable);
        view.showLoadPostsError();
    }

    /**
     * Handles load more state changes
     */
    private void applyLoadMoreState(LoadState state) throws Exception {
        // Every state but LOADING falls through to hiding the load-more row.
        switch (state) {
            case LOADING: view.showLoadMore(true); break;
            case COMPLETE:
            case IDLE:
            case ERROR: view.showLoadMore(false);
        }
    }

    /**
     * Handles refresh state changes
     */
    private void applyRefreshState(LoadState state) throws Exception {
        switch (state) {
            case LOADING: view.setRefreshing(true); break;
            case COMPLETE:
            case IDLE:
            case ERROR: view.setRefreshing(false);
        }
    }

    /**
     * Loads more posts
     */
    private void loadMorePosts() {
        // Asks for posts after the oldest loaded one by sending lastTimestamp along with the
        // hidden ids.
        Disposable disposable = moreUseCase
                .executeWith(new OrderRequest.OrderBuilder().setIds(hiddenIds)
                        .setPrice(lastTimestamp).build())
                .subscribe(this::onMorePostsLoaded, this::onLoadMoreError);

        disposables.add(disposable);
    }

    /**
     * Loads posts
     */
    private void loadPosts() {

        // The first-page request carries only the hidden ids and no cursor; its results are merged
        // into the cache rather than replacing it.
        Disposable disposable = postsUseCase
                .executeWith(new OrderRequest.OrderBuilder().setIds(hiddenIds).build())
                .subscribe(this::onPostsLoaded, this::onLoadPostsError);

        disposables.add(disposable);
    }

    /**
     * Loads referral program
     */
    private void loadReferral() {
        // Each start fetches referral data first; its success handler then triggers the first page
        // load.
        Disposable disposable =
                referralUseCase
                .executeWith(false)
                .subscribe(this::onReferralLoaded, this::onReferralError);

        disposables.add(disposable);
    }

    /**
     * Observes load more state
     */
    private void observeLoadMoreState() {
        Disposable disposable =
                loadMoreState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyLoadMoreState);

        disposables.add(disposable);
        // The use case pushes its load states into this subject, which the subscription above
        // applies to the load-more row on the main thread.
        moreUseCase.setStateListener(loadMoreState);
    }

    /**
     * Observes refresh state
     */
    private void observeRefreshState() {
        Disposable disposable =
                refreshState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyRefreshState);

        disposables.add(disposable);
        // The first-page use case reports into this subject, driving the swipe-refresh spinner on
        // the main thread.
        postsUseCase.setStateListener(refreshState);
    }

    /**
     * Merges loaded posts, sorted newest first, and shows them
     */
    private void mergePosts(List<Person> newPosts) {
        for(Person post : newPosts) postsById.put(post.getId(), post);

        List<Person> finalPosts = new ArrayList<>(postsById.values());
        // Sorts descending by getBirthday, so index 0 is the newest and the last element the
        // oldest.
        Collections.sort(finalPosts, (x, y) -> y.getBirthday().compareTo(x.getBirthday()));

        // An empty cache leaves the cursor unchanged; otherwise it becomes the oldest post's time
        // in seconds, so a post at 90500 ms gives 90.5.
        if(!finalPosts.isEmpty())
        lastTimestamp = BigDecimal.valueOf(finalPosts.get(finalPosts.size() - 1).getBirthday().getTime())
                    .divide(BigDecimal.valueOf(1000), MathContext.DECIMAL64);

        // The whole sorted cache is sent each time, not just the new page.
        view.showPosts(finalPosts, hiddenIds, pageInfo, pageToken);
    }

    /**
     * Handles post flagged response
     */
    private void onPostFlagged(long id, ApiResponse response) throws Exception {
        if(response.isSuccessful()) {
            view.onPostReported(id);
            // Dropping it from the cache keeps later merges from showing it unless a new page
            // returns it again.
            postsById.remove(id);
        } else view.showReportError();
    }

    /**
     * Handles flag post error
     */
    private void onFlagError(Throwable throwable) throws Exception {
        Log.e("HomePresenter", "Error flagging post", throwable);
        view.showReportError();
    }

    /**
     * Handles load more success
     */
    private void onMorePostsLoaded(ApiResponse<List<Person>> response) throws Exception {
        if(response.isSuccessful()) mergePosts(response.getBody());
        else view.showLoadMoreError();
    }

    @Override
    public void refresh() {
        // Clears the hidden ids too, unlike reload and setHiddenIds.
        hiddenIds.clear();
        postsById.clear();
        // Sends an empty list at once so stale posts leave the screen before the new first page
        // arrives.
        view.showPosts(new ArrayList<>(postsById.values()), hiddenIds, pageInfo, pageToken);
        loadPosts();
    }

    @Override
    public void reload() {
        loadPosts();
    }

    @Override
    public void flagPost(long id, String reason) {
        Disposable disposable =
                flagPostUseCase.executeWith(new TimedReasonRequest(id, reason))
                .subscribe(x -> onPostFlagged(id, x), this::onFlagError);

        disposables.add(disposable);
    }

    @Override
    public void setHiddenIds(List<Integer> ids) {

        // Reloads only when the ids change: sizes differ, or some new id is not already hidden.
        // Current [3, 5] and new [5, 3] match in size with both present, so nothing happens; [3,
        // 7] reloads because 7 is new.
        boolean needReload = ids.size() != hiddenIds.size();
        for(Integer id : ids) {
            if(!hiddenIds.contains(id)) {
                needReload = true;
                break;
            }
        }

        if(!needReload) return;

        hiddenIds.clear();
        hiddenIds.addAll(ids);

        postsById.clear();
        view.showPosts(new ArrayList<>(postsById.values()), hiddenIds, pageInfo, pageToken);
        loadPosts();
    }

    @Override
    public void loadMore() {
        loadMorePosts();
    }


    @Override
    public void start() {
        // Both state listeners are attached before loadReferral can lead to loadPosts, so the
        // first LOADING state reaches the view.
        observeRefreshState();
        observeLoadMoreState();
        loadReferral();
    }

    @Override
    public void stop() {
        // Cancels pending requests and state subscriptions, so late responses are not delivered;
        // start subscribes again.
        disposables.clear();
    }
}
