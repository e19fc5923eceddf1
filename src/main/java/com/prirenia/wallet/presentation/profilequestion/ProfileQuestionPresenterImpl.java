/*
 * Coordinates loading and saving profile questions for one category and drives the view from their
 * progress. start subscribes to two BehaviorSubjects that the load and save use cases report state
 * into, mapping each state onto the main thread as button and progress visibility, and then
 * requests the questions. A load result shows the list and enables saving only while some question
 * is unanswered, and a save result shows a success dialog or an error. Every subscription goes
 * into one CompositeDisposable that stop clears, so callbacks begin with start and end with stop.
 */
package com.prirenia.wallet.presentation.profilequestion;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.domain.usecase.DeleteBatchUseCase;
import com.prirenia.wallet.domain.usecase.LoadByIndex;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class ProfileQuestionPresenterImpl implements ProfileQuestionPresenter {

    private final CompositeDisposable disposables;

    private final int categoryId;
    private final ProfileQuestionView view;
    private final LoadByIndex loadUseCase;
    private final DeleteBatchUseCase saveUseCase;

    /**
     * Both subjects start at IDLE, so subscribing immediately applies the resting layout: save
     * button shown and enabled, progress bars hidden.
     */
    private BehaviorSubject<LoadState> saveState = BehaviorSubject.createDefault(LoadState.IDLE);
    private BehaviorSubject<LoadState> loadState = BehaviorSubject.createDefault(LoadState.IDLE);

    ProfileQuestionPresenterImpl(ProfileQuestionView view,
                                 int categoryId,
                                 LoadByIndex loadUseCase,
                                 DeleteBatchUseCase saveUseCase) {
        this.disposables = new CompositeDisposable();
        this.categoryId = categoryId;
        this.view = view;
        this.loadUseCase = loadUseCase;
        this.saveUseCase = saveUseCase;
        // The fragment gets its presenter only through this call, because it does not keep the
        // instance it constructs.
        this.view.attachPresenter(this);
    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.showSaveError();
    }

    private void applyLoadState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setSaveButtonVisible(false);
                view.setLoadProgressVisible(true);
                break;
            case IDLE:
            // Every state other than LOADING restores the resting layout, whether the load
            // succeeded or failed.
            case COMPLETE:
            case ERROR:
                view.setSaveButtonVisible(true);
                view.setLoadProgressVisible(false);
                break;
        }
    }

    private void applySaveState(LoadState state) throws Exception {
        switch (state) {
            case LOADING:
                view.setSaveEnabled(false);
                view.setSaveProgressVisible(true);
                // Locks the form for the length of the save; any non-LOADING state unlocks it
                // again.
                view.setFormEnabled(false);
                break;
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setSaveEnabled(true);
                view.setSaveProgressVisible(false);
                view.setFormEnabled(true);
                break;
        }
    }

    private void loadQuestions(int categoryId) {
        final Disposable subscription = loadUseCase.executeWith(categoryId)
                .subscribe(this::onLoadResult, this::onLoadError);
        disposables.add(subscription);
    }

    private void observeLoadState() {
        final Disposable loadStateDisposable = loadState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyLoadState);
        disposables.add(loadStateDisposable);
        // The use case pushes its progress into this subject, which feeds applyLoadState above.
        loadUseCase.setStateListener(loadState);
    }

    private void observeSaveState() {
        final Disposable saveStateDisposable = saveState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySaveState);
        disposables.add(saveStateDisposable);
        // Same wiring as the load state, but it feeds applySaveState.
        saveUseCase.setStateListener(saveState);
    }

    // True when every question has already been answered.
    private boolean allAnswered(List<Config> list) {
        // An empty list counts as all answered, which leaves saving disabled.
        for (Config config : list) {
            if (!config.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    private void onLoadResult(ApiResponse apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            // The body is treated as a list of Config. For example, with three questions of which
            // one is not yet enabled, allAnswered returns false and saving is enabled.
            view.showQuestions((List<Config>) apiResponse.getBody());
            view.setSaveEnabled(!allAnswered((List<Config>)apiResponse.getBody()));
        } else {
            view.showLoadError();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.showLoadError();
    }

    private void onSaveResult(ApiResponse apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            view.showSaveSuccess();
        } else {
            view.showSaveError();
        }
    }

    @Override
    public void onCloseRequested() {
        view.closeScreen();
    }

    @Override
    public void saveAnswers(List<Config> answers) {
        // Only the LOADING state disabling the save button keeps a second save from starting while
        // one is running.
        Disposable subscription = saveUseCase.executeWith(answers)
                .subscribe(this::onSaveResult, this::onSaveError);
        disposables.add(subscription);
    }

    @Override
    public void start() {
        observeLoadState();
        observeSaveState();
        loadQuestions(categoryId);
    }

    @Override
    public void stop() {
        // clear, unlike dispose, leaves the container usable, so a later start can subscribe
        // again.
        disposables.clear();
    }
}
