/*
 * Loads profile categories through FetchCatalog and pushes the groups and an overall percentage to
 * the view. It also mirrors the use case's load state onto the loading indicator. start should run
 * before loadCategories so the use case already holds the state subject. In sign-up mode it opens
 * the scan screen when every counted item is complete. Subscriptions are kept until stop clears
 * them.
 */
package com.prirenia.wallet.presentation.profile;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.domain.usecase.FetchCatalog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProfilePresenterImpl implements ProfilePresenter {
    private final ProfileView view;
    private final FetchCatalog useCase;
    private final boolean isSignUp;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Begins at IDLE, so the loading indicator turns off as soon as observeLoadState subscribes.
     */
    private io.reactivex.subjects.BehaviorSubject<LoadState> loadState = io.reactivex.subjects.BehaviorSubject.createDefault(LoadState.IDLE);

    ProfilePresenterImpl(ProfileView view, FetchCatalog useCase, boolean isSignUp) {
        this.view = view;
        this.useCase = useCase;
        this.isSignUp = isSignUp;

        this.view.attachPresenter(this);
    }

    @Override
    public void onCategoryClicked(Progress Progress) {
        // Page 1 opens the edit-profile screen; any other page opens a question screen for that
        // group.
        if (Progress.getPage() == 1) {
            view.openEditProfile();
        } else {
            view.openQuestion(Progress);
        }
    }

    @Override
    public void loadCategories() {
        // Each call starts a new request, and its subscription is held with the others until stop.
        Disposable disposable = useCase.execute()
                .subscribe(this::onCategoriesLoaded, this::onCategoriesError);
        disposables.add(disposable);
    }

    @Override
    public void start() {
        observeLoadState();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    private void applyLoadState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.showLoading(true);
                break;
            case COMPLETE:
            case IDLE:
            case ERROR:
                view.showLoading(false);
                break;
        }
    }

    private void observeLoadState() {
        Disposable disposable = loadState
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyLoadState);
        disposables.add(disposable);

        useCase.setStateListener(loadState);
    }

    private void onCategoriesLoaded(ApiResponse response) throws Exception {
        if (response.isSuccessful()) {
            view.showGroups((List<Progress>) response.getBody());
            view.showProgress(calculateProgress((List<Progress>) response.getBody()));
            // In sign-up mode, a fully complete list leads on to the scan screen after the groups
            // are shown.
            if (isSignUp && allGroupsComplete((List<Progress>) response.getBody())) {
                view.openScan();
            }
        } else {
            view.showError();
        }
    }

    private int calculateProgress(List<Progress> body) {
        int total = 0, complete = 0;
        for (Progress p : body) {
            total += p.getTotal();
            complete += p.getCurrent();
        }
        // Integer division truncates: groups at 3/4 and 1/2 give 4*100/6 = 66, and a zero total
        // returns 0 instead of dividing.
        return total == 0 ? 0 : complete * 100 / total;
    }

    private boolean allGroupsComplete(List<Progress> body) {
        int total = 0;
        int complete = 0;

        for (Progress p : body) {
            total += p.getTotal();
            complete += p.getCurrent();
        }
        // Compares summed counts rather than each group; with no groups both sums are 0, so this
        // returns true.
        return total == complete;
    }

    private void onCategoriesError(Throwable throwable) throws Exception {
        view.showError();
    }
}
