/*
 * Runs the registration for one panel and keeps its view in step with it. start subscribes the
 * view to a state subject that the use case feeds, then draws the panel. register calls the use
 * case with the panel id and turns the response into a success toast plus closing, or into an
 * error dialog. Every subscription goes into one CompositeDisposable that stop clears, and clear
 * leaves it usable for a later start.
 */
package com.prirenia.wallet.presentation.panelregistration;

import android.util.Log;

import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.RegistrationPanel;
import com.prirenia.wallet.domain.usecase.ClearCacheUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PanelRegistrationPresenterImpl implements PanelRegistrationPresenter {

    private final PanelRegistrationView view;

    private final ClearCacheUseCase useCase;
    private final RegistrationPanel panel;

    private final CompositeDisposable disposables = new CompositeDisposable();
    // Load state published by the use case while the registration runs
    private final io.reactivex.subjects.BehaviorSubject<LoadState> stateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(LoadState.IDLE);

    PanelRegistrationPresenterImpl(PanelRegistrationView view, ClearCacheUseCase useCase, RegistrationPanel panel) {
        this.view = view;
        this.useCase = useCase;
        this.panel = panel;

        view.attachPresenter(this);
    }

    /**
     * The state subject is a BehaviorSubject, which replays its latest value to each new
     * subscriber. So a fresh start after stop redraws the view from the last known state, or from
     * IDLE at first.
     */
    private void observeState() {
        Disposable disposable = stateSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::renderState);
        useCase.setStateListener(stateSubject);
        disposables.add(disposable);
    }

    /**
     * The throws clause fits RxJava's Consumer signature, so this can be passed as a subscribe
     * callback; onRegisterError and renderState follow the same rule.
     */
    private void onRegisterResult(ApiResponse apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            view.showRegisterSuccess();
            view.closeScreen();

        } else {
            view.showError(apiResponse.getMessage());
        }
    }

    private void onRegisterError(Throwable throwable) throws Exception {
        // Passing null makes showError fall back to the generic unknown-error text; the throwable
        // itself is only logged.
        view.showError(null);
        Log.e("PanelRegistration", "Error panel registration", throwable);
    }

    private void renderState(LoadState state) throws Exception {
        switch (state) {
            case IDLE:
            case COMPLETE:
            case ERROR:
                view.setRegisterEnabled(true);
                view.setProgressVisible(false);
                view.setInputBlocked(true);
                break;

            case LOADING:
                view.setRegisterEnabled(false);
                view.setProgressVisible(true);
                view.setInputBlocked(false);
                break;
        }
    }

    @Override
    public void register() {
        // The disposable is kept so that stop can cancel a pending request before the view goes
        // away.
        Disposable disposable = useCase.executeWith(panel.getId())
                .subscribe(this::onRegisterResult, this::onRegisterError);

        disposables.add(disposable);
    }

    @Override
    public void start() {
        observeState();
        view.showPanel(panel);
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
