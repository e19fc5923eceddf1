package com.prirenia.wallet.presentation.changepassword;

import android.util.Log;

import com.prirenia.wallet.domain.usecase.DeleteAccount;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for {@link ChangePasswordView}.
 */
public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {

    private final ChangePasswordView view;
    private final DeleteAccount passwordUseCase;

    private BehaviorSubject<LoadState> stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);
    private CompositeDisposable disposables = new CompositeDisposable();
    

    /**
     * The constructor hands itself to the view through attachPresenter, so the view can call back
     * as soon as construction ends.
     */
    ChangePasswordPresenterImpl(ChangePasswordView changePasswordView,
                                DeleteAccount passwordUseCase) {

        //handles use cases provided
        this.view = changePasswordView;
        this.passwordUseCase = passwordUseCase;

        //give presenter instance to the view
        this.view.attachPresenter(this);

    }

    // === SUBSCRIPTIONS (FOR PRESENTER)
    // === observable
    // state changed
    private void onStateChanged(LoadState state) throws Exception {
        //check current state
        switch (state) {
            case LOADING:
                //show progress and disable screen if loading
                view.setSubmitEnabled(false);
                view.showProgress(true);
                view.setFormEnabled(false);
                break;
            case COMPLETE:
            case IDLE:
            case ERROR:
                //hide progress and enable screen otherwise
                view.setSubmitEnabled(true);
                view.showProgress(false);
                view.setFormEnabled(true);
                break;
        }
    }

    // observes state
    private void observeState() {
        //subscribe for state changes
        disposables.add(stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(state -> onStateChanged(state)));

        //register subject for modifying state
        passwordUseCase.setStateListener(stateSubject);
    }


    // === state VIEW-related ACTIVITIES
    // confirm change
    private void submitPasswordChange(String oldPassword, String newPassword){
        //subscribe to result
        Disposable disposable = this.passwordUseCase.executeWith(
                new PasswordChangeRequest(oldPassword.toCharArray(),
                        newPassword.toCharArray()))
                .subscribe(response -> onPasswordChangeResult(response), error -> onPasswordChangeError(error));

        //keep subscription for later disposal
        disposables.add(disposable);
    }

    // handler for success response
    private void onPasswordChangeResult(ApiResponse<Void> response) {

        //check response success
        if (response.isSuccessful()) {
            //show success message if password change happens
            view.showSuccess();
            //close screen
            view.closeScreen();

        } else {
            view.showError(response.getMessage());
        }
    }

    // handler for unexpected error
    private void onPasswordChangeError(Throwable throwable) throws Exception {
        //show general error if something unexpected happened
        view.showError(null);
        Log.e("ChangeEmailPresenter", "Error in doPasswordChange: ", throwable);
    }

    // validates
    private boolean validateInputs(String oldPassword,String newPassword, String confirmPassword) {

        // assume there is no error
        boolean result = false;

        // clear old errors in views
        view.clearErrors();

        //validate old password
        if(oldPassword.isEmpty()) {
            // The old and new password checks both run, so both errors can show at once.
            result = true;
            view.showOldPasswordError();
        }
        
        //validate new password
        if (!ValidationUtils.isValidPassword(newPassword.toCharArray())) {
            result = true;
            // 0 is the format argument for the new-password message.
            view.showNewPasswordError(0);
        }
        //check matching input
        else if (!newPassword.equals(confirmPassword)) {
            // Matching is only checked once the new password is valid, so at most one of the two
            // new-password errors shows.
            result = true;
            view.showConfirmPasswordError();
        }
        return !result;
    }

    // === IMPLEMENTATIONS (FOR interfaces)
    // === password activities
    // updates and validates password
    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        //checks inputs are valid ones
        if (validateInputs(oldPassword,newPassword, confirmPassword)){
            //submit the change if there are no errors
            submitPasswordChange(oldPassword, newPassword);
        }
    }


    // === lifecycle
    @Override
    public void start() {
        // show old password field and start to observe state
        view.showOldPasswordField(true);
        // The old password field is shown before state observing starts.
        observeState();
    }

    @Override
    public void stop() {
        // stop to observe state
        disposables.clear();
    }
}
