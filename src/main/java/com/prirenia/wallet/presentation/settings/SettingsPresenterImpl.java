/*
 * Drives the settings screen: it loads the profile through the use case, uploads a picked avatar
 * through the API, and reports results back to the view. One BehaviorSubject of load states is
 * shared by uploads and the use case, and its main-thread observer toggles the view's spinner.
 * Every subscription goes into one CompositeDisposable, which stop clears. start must run before
 * state changes reach the view.
 */
package com.prirenia.wallet.presentation.settings;

import android.util.Log;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.common.state.ProfileStatus;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Subscription;

public class SettingsPresenterImpl implements SettingsPresenter {
    private final SettingsView view;
    private final AppApi profileRepository;
    private final ToggleSettingUseCase userProfileUseCase;
    /**
     * Starts at IDLE, so a new observer immediately receives a state and the spinner begins
     * hidden.
     */
    private BehaviorSubject<LoadState> stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);
    /**
     * Cleared rather than disposed in stop, so the same container accepts new subscriptions after
     * a later start.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    SettingsPresenterImpl(SettingsView view,
                          AppApi profileRepository,
                          ToggleSettingUseCase userProfileUseCase) {
        this.view = view;
        this.profileRepository = profileRepository;
        this.userProfileUseCase = userProfileUseCase;
        // Registers itself with the view during construction, before any other method of this
        // class is called.
        view.attachPresenter(this);
    }

    private void onStateError(Throwable throwable) throws Exception {
        stateSubject.onNext(LoadState.ERROR);
    }

    /**
     * On success the local file is deleted and the profile reloaded to show the new avatar. On a
     * failed response the file is kept and an error toast is shown.
     */
    private void onPictureUploaded(String path, ApiResponse<?> apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            view.deleteFile(path);
            loadProfile();
        } else {
            view.showUploadError();
            Log.e("SettingsPresenter", "Error uploading picture");
        }
    }

    private void onPictureUploadError(Throwable throwable) throws Exception {
        view.showUploadError();
        Log.e("SettingsPresenter", "Error uploading picture");
    }

    /**
     * Only LOADING shows the spinner; IDLE, COMPLETE and ERROR all hide it.
     */
    private void showLoadingState(LoadState loadState) throws Exception {
        switch (loadState) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setLoading(false);
                break;
            case LOADING:
                view.setLoading(true);
                break;
        }
    }

    /**
     * Failures are only logged, and the view keeps whatever it showed before. The subscription is
     * tracked so stop can cancel it.
     */
    private void loadProfile() {
        Disposable disposable =
                userProfileUseCase.executeWith(true)
                        .subscribe(this::onProfileLoaded,
                                e -> Log.e("SettingsPresenter", "Error loading profile", e));

        disposables.add(disposable);
    }

    private void observeState() {
        // States can be pushed from background threads, so they are delivered to the view on the
        // main thread.
        Disposable disposable =
                stateSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::showLoadingState);

        // The use case reports its own loading states into the same subject, so profile loads also
        // drive the spinner.
        userProfileUseCase.setStateListener(stateSubject);

        disposables.add(disposable);
    }

    private void onProfileLoaded(ApiResponse<Promotion> apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            view.showProfile(apiResponse.getBody());
            view.showAvatar(apiResponse.getBody().getImageUrl());
            final ProfileStatus status = apiResponse.getBody().getCategory();
            // Identity verification is offered only while no verification is passed, pending or rejected
            boolean showVerifyProfile =
                    status != ProfileStatus.PASSED &&
                            status != ProfileStatus.PENDING &
                                    status != ProfileStatus.REJECTED;
            // Profile values always become visible after a successful load. For example, status
            // PENDING gives false, leaving only that row in the verification group.
            view.setVerificationOptions(true, showVerifyProfile);
        } else {
            Log.e("SettingsPresenter", "Error loading profile: " + apiResponse.getMessage());
        }
    }

    private void onUploadStarted(Subscription s) throws Exception {
        stateSubject.onNext(LoadState.LOADING);
    }

    private void onUploadComplete() throws Exception {
        stateSubject.onNext(LoadState.COMPLETE);
    }

    @Override
    public void openPrivacyPolicy() {
        view.openUrl("https://company.example/privacy_policy/");
    }

    @Override public void openTermsOfUse() {
        view.openUrl("https://company.example/terms/");
    }

    @Override public void refreshProfile() {
        loadProfile();
    }

    @Override public void requestImagePick() {
        view.openImagePicker();
    }

    @Override public void uploadProfilePicture(String path) {
        // doOnSubscribe sits above subscribeOn, so LOADING is pushed on an io thread, and
        // observeState moves it to the main thread. doOnComplete and doOnError sit below observeOn
        // and set COMPLETE or ERROR, which hides the spinner, before the final subscriber reacts.
        Disposable disposable =
                profileRepository.sendVerification(path)
                        .doOnSubscribe(this::onUploadStarted)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnComplete(this::onUploadComplete)
                        .doOnError(this::onStateError)
                        .subscribe(res -> onPictureUploaded(path, res),
                                ex -> onPictureUploadError(ex));

        disposables.add(disposable);
    }

    @Override public void start() {
        observeState();
    }

    @Override public void stop() {
        // Cancels pending loads, uploads and the state observer. The subject keeps its last value
        // for the next start.
        disposables.clear();
    }
}
