/*
 * Drives the user screen by loading one account's profile, posts and media and by sending follow,
 * report, block, flag, bio and picture actions through injected use cases, with each result
 * reported to UserView. start binds four LoadState subjects to the use cases and to main-thread
 * handlers, then loads the profile and the posts. Every subscription goes into one
 * CompositeDisposable, which stop clears. An empty account name is first resolved through
 * mediaPagingUseCase and then stored. Posts from every page are merged by id, and the oldest one
 * sets the cutoff used to request the next older page.
 */
package com.prirenia.wallet.presentation.user;

import android.util.Log;

import com.prirenia.wallet.request.FriendRequest;
import com.prirenia.wallet.request.OrderRequest;
import com.prirenia.wallet.request.RecordQuery;
import com.prirenia.wallet.request.StringWrapper;
import com.prirenia.wallet.request.TimedReasonRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.domain.usecase.ArchiveItem;
import com.prirenia.wallet.domain.usecase.DeleteByKey;
import com.prirenia.wallet.domain.usecase.DeleteItemUseCase;
import com.prirenia.wallet.domain.usecase.DeleteSession;
import com.prirenia.wallet.domain.usecase.FetchTokenUseCase;
import com.prirenia.wallet.domain.usecase.LoadRecords;
import com.prirenia.wallet.domain.usecase.LoadSummaries;
import com.prirenia.wallet.domain.usecase.RemoveEntryUseCase;
import com.prirenia.wallet.domain.usecase.RemoveItem;
import com.prirenia.wallet.domain.usecase.RevokeSession;
import com.prirenia.wallet.domain.usecase.SearchUseCase;

import io.reactivex.Flowable;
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

public class UserPresenter implements UserPresenterContract {

    private static final String TAG = "UserPresenter";

    private final UserView view;
    /**
     * Every subscription is added here, so stop can cut off all pending callbacks to the view at
     * once.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Posts from the first page and from older pages share this map, so a repeated id replaces the
     * earlier entry instead of showing up twice; flagged posts are removed.
     */
    private final Map<Long, Person> postsById = new HashMap<>();
    /**
     * Emptied and refilled on every successful media load, and this same list object is passed to
     * the view.
     */
    private final List<Entity> mediaPosts = new ArrayList<>();
    /**
     * BehaviorSubjects keep their latest state, so each loading handler can read the other
     * subjects with getValue, and a new subscriber receives the current state at once.
     */
    private final BehaviorSubject<LoadState> postsState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final BehaviorSubject<LoadState> profileState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final BehaviorSubject<LoadState> mediaState = BehaviorSubject.createDefault(LoadState.IDLE);
    private final BehaviorSubject<LoadState> followersState = BehaviorSubject.createDefault(LoadState.IDLE);

    /**
     * May start empty; each fetch method overwrites it with the name actually queried, so later
     * loads skip the lookup.
     */
    private String username;

    private final FetchTokenUseCase mediaPagingUseCase;
    private final LoadSummaries postsUseCase;
    private final LoadSummaries olderPostsUseCase;
    private final LoadRecords mediaUseCase;
    private final SearchUseCase profileUseCase;
    private final RevokeSession coverPictureUseCase;
    private final DeleteSession profilePictureUseCase;
    private final RemoveItem reportUserUseCase;
    private final DeleteItemUseCase followUseCase;
    private final DeleteByKey updateBioUseCase;
    private final RemoveEntryUseCase flagPostUseCase;
    private final ArchiveItem blockUserUseCase;

    /**
     * Cutoff in seconds, with milliseconds as the fraction and DECIMAL64 precision: 123456789 ms
     * becomes 123456.789. It starts at the current time, so an older-page request made before any
     * posts arrive asks for posts before now.
     */
    private BigDecimal oldestTimestamp = BigDecimal
            .valueOf(new Date().getTime()).divide(BigDecimal.valueOf(1000), MathContext.DECIMAL64);

    public UserPresenter(UserView view, String accountName,
                         FetchTokenUseCase mediaPagingUseCase, LoadSummaries postsUseCase, LoadSummaries olderPostsUseCase,
                         LoadRecords mediaUseCase, SearchUseCase profileUseCase, RevokeSession coverPictureUseCase,
                         DeleteSession profilePictureUseCase, RemoveItem reportUserUseCase,
                         DeleteItemUseCase followUseCase, DeleteByKey updateBioUseCase,
                         RemoveEntryUseCase flagPostUseCase, ArchiveItem blockUserUseCase) {
        this.view = view;
        this.username = accountName;
        this.mediaPagingUseCase = mediaPagingUseCase;
        this.postsUseCase = postsUseCase;
        this.olderPostsUseCase = olderPostsUseCase;
        this.mediaUseCase = mediaUseCase;
        this.profileUseCase = profileUseCase;
        this.coverPictureUseCase = coverPictureUseCase;
        this.profilePictureUseCase = profilePictureUseCase;
        this.reportUserUseCase = reportUserUseCase;
        this.followUseCase = followUseCase;
        this.updateBioUseCase = updateBioUseCase;
        this.flagPostUseCase = flagPostUseCase;
        this.blockUserUseCase = blockUserUseCase;

        // Registers with the view during construction, so the view must be ready to accept a
        // presenter before start is called.
        view.attachPresenter(this);
    }

    //region Private methods

    private void bindPostsState() {
        Disposable disposable = postsState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPostsStateChanged);

        disposables.add(disposable);

        // Here profileUseCase gets profileState, while bindProfileState gives postsUseCase
        // postsState; once both have run, each use case reports into its own subject.
        profileUseCase.setStateListener(profileState);
    }

    private void bindProfileState() {
        Disposable disposable = profileState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onProfileStateChanged);

        disposables.add(disposable);

        postsUseCase.setStateListener(postsState);
    }

    private void bindMediaState() {
        Disposable disposable = mediaState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMediaStateChanged);

        disposables.add(disposable);

        mediaUseCase.setStateListener(mediaState);
    }

    private void bindFollowersState() {
        Disposable disposable = followersState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFollowersStateChanged);

        disposables.add(disposable);

        // Older-page loads report into followersState, which drives setFollowersLoading rather
        // than the shared indicator, so paging does not show the main spinner.
        olderPostsUseCase.setStateListener(followersState);
    }

    private void loadPosts() {
        Flowable<String> observable = Flowable.just(username);

        // With no account name, the body of the paging use case's response supplies the name to
        // load.
        if (username.isEmpty()) {
            observable = mediaPagingUseCase.execute().map(ApiResponse::getBody);
        }

        // concatMap runs one fetch per emitted name, each after the previous one completes; an
        // error ends the stream and goes to onPostsError.
        Disposable disposable = observable
                .concatMap(this::fetchPosts)
                .subscribe(this::onPostsLoaded, this::onPostsError);

        disposables.add(disposable);
    }


    private void loadUserProfile() {
        Disposable disposable = profileUseCase.executeWith(username)
                .subscribe(this::onProfileLoaded, this::onProfileError);

        disposables.add(disposable);
    }

    private void loadMediaPosts() {
        Flowable<String> observable = Flowable.just(username);

        if (username.isEmpty()) {
            observable = mediaPagingUseCase.execute().map(ApiResponse::getBody);
        }

        Disposable disposable = observable
                .concatMap(this::fetchMediaPosts)
                .subscribe(this::onMediaPostsLoaded, this::onMediaPostsError);

        disposables.add(disposable);
    }

    private void loadOlderPosts2() {
        Flowable<String> observable = Flowable.just(username);

        // Resolves the name the same way as loadPosts; the difference is that the request carries
        // oldestTimestamp.
        if (username.isEmpty()) {
            observable = mediaPagingUseCase.execute().map(ApiResponse::getBody);
        }

        Disposable disposable = observable
                .concatMap(this::fetchOlderPosts)
                .subscribe(this::onOlderPostsLoaded, this::onOlderPostsError);

        disposables.add(disposable);
    }

    private org.reactivestreams.Publisher<ApiResponse<List<Person>>> fetchPosts(String user) throws Exception {
        // Stores the resolved name so media, older-post and later loads reuse it without another
        // lookup.
        username = user;

        OrderRequest.OrderBuilder builder = new OrderRequest.OrderBuilder();
        builder.setSymbol(username);

        return postsUseCase.executeWith(builder.build());
    }

    private void showPosts(List<Person> posts) {
        for (Person post : posts) {
            postsById.put(post.getId(), post);
        }

        // The list is rebuilt from the map on every call, so the view always receives all known
        // posts, not only the new page.
        List<Person> postList = new ArrayList<>(postsById.values());

        // Sorts newest first by getBirthday, which leaves the oldest post at the end.
        Collections.sort(postList, (p1, p2) -> p2.getBirthday().compareTo(p1.getBirthday()));

        // An empty result leaves the previous cutoff unchanged.
        if (!postList.isEmpty()) {
            Person oldestPost = postList.get(postList.size() - 1);

            oldestTimestamp = BigDecimal
                    .valueOf(oldestPost.getBirthday().getTime())
                    .divide(BigDecimal.valueOf(1000), MathContext.DECIMAL64);
        }

        view.showPostList(postList);
    }

    private void onPostsError(Throwable error) throws Exception {
        Log.e(TAG, "Error loading posts", error);

        view.showPostsError();
    }

    private void onPostsLoaded(ApiResponse<List<Person>> response) throws Exception {
        if (response.isSuccessful()) {
            showPosts(response.getBody());
        } else {
            view.showPostsError();
        }
    }

    private org.reactivestreams.Publisher<ApiResponse<List<Entity>>> fetchMediaPosts(String user) throws Exception {
        username = user;

        return mediaUseCase.executeWith(new RecordQuery(username, 1));
    }

    private org.reactivestreams.Publisher<ApiResponse<List<Person>>> fetchOlderPosts(String user) throws Exception {
        username = user;

        OrderRequest.OrderBuilder builder = new OrderRequest.OrderBuilder();
        builder.setSymbol(username);
        // The price field carries the cutoff in seconds, so only posts older than the oldest one
        // shown are requested.
        builder.setPrice(oldestTimestamp);

        return olderPostsUseCase.executeWith(builder.build());
    }

    private void onMediaPostsError(Throwable error) throws Exception {
        Log.e(TAG, "Error loading media posts", error);

        view.showMediaError();
    }

    private void onMediaPostsLoaded(ApiResponse<List<Entity>> response) throws Exception {
        if (response.isSuccessful()) {
            // Replaced rather than appended: every media load starts over from the request built
            // in fetchMediaPosts.
            mediaPosts.clear();
            mediaPosts.addAll(response.getBody());

            view.showMediaPosts(mediaPosts, username);
        } else {
            view.showMediaError();
        }
    }

    private void onOlderPostsError(Throwable error) throws Exception {
        Log.e(TAG, "Error loading more posts", error);

        view.showLoadMoreError();
    }

    private void onOlderPostsLoaded(ApiResponse<List<Person>> response) throws Exception {
        if (response.isSuccessful()) {
            showPosts(response.getBody());
        } else {
            view.showLoadMoreError();
        }
    }

    private void onFollowError(Throwable throwable) throws Exception {
        view.showFollowError();
    }

    /**
     * On success the profile is reloaded, so the view shows what the server now returns for the
     * account.
     */
    private void onFollowResult(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            refreshProfile();
        } else {
            view.showFollowError();
        }
    }

    private void onProfileError(Throwable error) throws Exception {
        view.showProfileError();

        Log.e(TAG, "Error loading user profile", error);
    }

    private void onProfileLoaded(ApiResponse<Customer> response) throws Exception {
        if (response.isSuccessful()) {
            view.showProfile(response.getBody());
        } else {
            view.showProfileError();
        }
    }

    private void showBlockError() {
        view.showBlockError();
    }

    private void onReportError(Throwable error) throws Exception {
        view.showReportError();
    }

    private void onReportResult(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            refreshProfile();

            view.showReportSuccess();
        } else {
            view.showReportError();
        }
    }

    /**
     * Unlike a report, a successful block does not reload the profile.
     */
    private void onBlockResult(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            showBlockSuccess();
        } else {
            showBlockError();
        }
    }

    private void onBlockError(Throwable error) throws Exception {
        Log.e(TAG, "Error blockUser", error);

        showBlockError();
    }

    private void showBlockSuccess() {
        view.showBlockSuccess();
    }

    /**
     * A failed picture change is only logged here, and the view is not told.
     */
    private void onCoverPictureChanged(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            refreshProfile();
        } else {
            Log.e(TAG, "Error changing cover picture");
        }
    }

    private void onProfilePictureChanged(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            refreshProfile();
        } else {
            Log.e(TAG, "Error changing profile picture");
        }
    }

    /**
     * Only LOADING turns the separate followers flag on; IDLE, COMPLETE and ERROR all turn it off.
     */
    private void onFollowersStateChanged(LoadState state) throws Exception {
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setFollowersLoading(false);

                break;

            case LOADING:
                view.setFollowersLoading(true);

                break;
        }
    }

    /**
     * When the profile stops loading, the shared indicator stays on if posts or media are still
     * loading. For example, profile COMPLETE with posts LOADING leads to showLoading(true).
     */
    private void onProfileStateChanged(LoadState state) throws Exception {
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.showLoading(postsState.getValue() == LoadState.LOADING
                        || mediaState.getValue() == LoadState.LOADING);

                break;

            case LOADING:
                view.showLoading(true);

                break;
        }
    }

    /**
     * Same rule as for the profile: the indicator goes off only when neither posts nor profile is
     * LOADING.
     */
    private void onMediaStateChanged(LoadState state) throws Exception {
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.showLoading(postsState.getValue() == LoadState.LOADING
                        || profileState.getValue() == LoadState.LOADING);

                break;

            case LOADING:
                view.showLoading(true);

                break;
        }
    }

    /**
     * The indicator goes off only when neither profile nor media is LOADING.
     */
    private void onPostsStateChanged(LoadState state) throws Exception {
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.showLoading(profileState.getValue() == LoadState.LOADING
                        || mediaState.getValue() == LoadState.LOADING);

                break;

            case LOADING:
                view.showLoading(true);

                break;
        }
    }

    private void onBioUpdated(ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            refreshProfile();
        } else {
            view.showBioError();
        }
    }

    private void onBioUpdateError(Throwable error) throws Exception {
        view.showBioError();
    }

    /**
     * postId comes from the lambda in flagPost. Removing it from postsById as well keeps the next
     * showPosts rebuild from bringing the post back.
     */
    private void onPostFlagResult(long postId, ApiResponse<?> response) throws Exception {
        if (response.isSuccessful()) {
            view.removePost(postId);

            postsById.remove(postId);
        } else {
            view.showFlagError();
        }
    }

    private void onPostFlagError(Throwable error) throws Exception {
        Log.e(TAG, "Error flagging post", error);

        view.showFlagError();
    }

    //endregion

    //region Public methods
    @Override
    public void start() {
        // Binding comes first, so the use cases already hold their state listeners when the first
        // loads start.
        bindPostsState();
        bindProfileState();
        bindMediaState();
        bindFollowersState();

        loadUserProfile();
        loadPosts();
    }

    /**
     * Reloads only the profile; posts and media are left as they are.
     */
    public void refreshProfile() {
        loadUserProfile();
    }

    @Override
    public void stop() {
        // clear disposes the current subscriptions but keeps the container usable, so start can be
        // called again.
        disposables.clear();
    }

    @Override
    public void updateBio(String bio) {
        final Disposable disposable = updateBioUseCase.executeWith(bio)
                .subscribe(this::onBioUpdated, this::onBioUpdateError);

        disposables.add(disposable);
    }

    @Override
    public void changeProfilePicture(String picturePath) {
        final Disposable disposable = profilePictureUseCase.executeWith(picturePath)
                .subscribe(this::onProfilePictureChanged, error -> Log.e(TAG, "Error changing profile picture", error));

        disposables.add(disposable);
    }

    @Override
    public void changeCoverPicture(String picturePath) {
        final Disposable disposable = coverPictureUseCase.executeWith(picturePath)
                .subscribe(this::onCoverPictureChanged, error -> Log.e(TAG, "Error changing cover picture", error));

        disposables.add(disposable);
    }

    @Override
    public void blockUser(String accountName) {
        final Disposable disposable = blockUserUseCase.executeWith(new StringWrapper(accountName))
                .subscribe(this::onBlockResult, this::onBlockError);

        disposables.add(disposable);
    }

    @Override
    public void followUser(String accountName) {
        final Disposable disposable = followUseCase.executeWith(accountName)
                .subscribe(this::onFollowResult, this::onFollowError);

        disposables.add(disposable);
    }

    @Override
    public void reportUser(String accountName) {
        final Disposable disposable = reportUserUseCase.executeWith(new FriendRequest(accountName))
                .subscribe(this::onReportResult, this::onReportError);

        disposables.add(disposable);
    }

    @Override
    public void flagPost(long postId, String reason) {
        final Disposable disposable = flagPostUseCase.executeWith(new TimedReasonRequest(postId, reason))
                .subscribe(result -> onPostFlagResult(postId, result), this::onPostFlagError);

        disposables.add(disposable);
    }

    @Override
    public void loadMedia() {
        loadMediaPosts();
    }

    @Override
    public void loadProfile() {
        // Reloads the first page of posts, not the profile; those posts are merged into the ones
        // already held. Profile reloads go through refreshProfile.
        loadPosts();
    }

    @Override
    public void loadOlderPosts() {
        loadOlderPosts2();
    }
    //endregion
}
