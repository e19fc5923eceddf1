/*
 * Drives the verify-email screen. start shows the masked session email and subscribes the view to
 * a shared load-state subject, checkVerified runs the session check and routes verified users
 * onward, and sendVerificationEmail requests a new email. Loading states from the send request,
 * and through setStateListener from SessionCheckUseCase, all go into one BehaviorSubject.
 * renderState turns that subject into progress and button states on the main thread. Every
 * subscription goes into one CompositeDisposable, which stop clears.
 */
package com.prirenia.wallet.presentation.verifyemail;

import android.util.Log;

import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.domain.usecase.SessionCheckUseCase;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.utils.AmountFormatter;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public class VerifyEmailPresenterImpl implements VerifyEmailPresenter {

  private final VerifyEmailView view;
  private final AppApi userRepository;
  private final SessionCheckUseCase authRepository;
  private final boolean isSignUp;
  /**
   * Starts at IDLE, so binding in start immediately renders hidden progress and enabled buttons.
   */
  private final BehaviorSubject<LoadState> stateSubject = BehaviorSubject.createDefault(LoadState.IDLE);

  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  VerifyEmailPresenterImpl(VerifyEmailView view, AppApi userRepository,
      SessionCheckUseCase authRepository, boolean isSignUp) {
    this.view = view;
    this.userRepository = userRepository;
    this.authRepository = authRepository;
    this.isSignUp = isSignUp;
    view.attachPresenter(this);
  }

  @Override public void checkVerificationStatus() {
    checkVerified(false);
    // Re-shown on each status check, which undoes the hide from an earlier successful send.
    view.setRequestButtonVisible(true);
  }

  @Override public void checkVerificationAndReport() {
    checkVerified(true);
  }

  @Override public void stop() {
    disposables.clear();
  }

  @Override public void start() {
    String email = SessionManager.getInstance().getEmail();
    String maskedEmail = AmountFormatter.maskEmail(email);
    view.showEmailDescription(maskedEmail);
    bindState();
  }

  @Override public void sendVerificationEmail() {
    // doOnSubscribe sits above subscribeOn, so LOADING is pushed from the io thread; the subject
    // is observed on the main thread, so rendering still happens there. On failure doOnError
    // pushes ERROR and doFinally then pushes COMPLETE, and both render the same way.
    Disposable disposable = userRepository.isAvailable().doOnSubscribe(this::onLoadingStarted).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(this::onLoadingComplete).doOnError(this::onLoadingError)
        .subscribe(this::onVerifyResult, this::onSendError);
    disposables.add(disposable);
  }

  /**
   * true hides the request button and confirms the send; false keeps the button and shows the send
   * error.
   */
  private void onVerifyResult(Boolean newRecordCreated) throws Exception {
    if (newRecordCreated) {
      view.setRequestButtonVisible(false);
      view.showEmailSent();
    } else {
      view.showSendEmailError();
    }
  }

  private void onSendError(Throwable t) throws Exception {
    Log.e("VerifyEmailPresenter", "Error sending verification email");
    view.showSendEmailError();
  }

  private void onLoadingStarted(Disposable disposable) throws Exception {
    stateSubject.onNext(LoadState.LOADING);
  }

  private void onLoadingComplete() throws Exception {
    stateSubject.onNext(LoadState.COMPLETE);
  }

  private void onLoadingError(Throwable t) throws Exception {
    stateSubject.onNext(LoadState.ERROR);
  }

  private void bindState() {
    Disposable disposable = stateSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::renderState);
    disposables.add(disposable);
    authRepository.setStateListener(stateSubject);
  }

  /**
   * With reportResult false a not-verified answer is silent, and with true it shows a toast; an
   * unsuccessful response or a thrown error always shows the check error.
   */
  private void checkVerified(final boolean reportResult) {
    Disposable disposable =
        authRepository.execute().subscribe(response -> handleVerifyResult(reportResult, response),
            this::handleCheckError);
    disposables.add(disposable);
  }

  private void handleVerifyResult(boolean reportResult, ApiResponse<Boolean> response)
      throws Exception {
    if (response.isSuccessful()) {
      if (response.getBody()) {
        view.showEmailVerified();
        if (isSignUp) {
          view.openEditProfile();
        } else {
          // Only the non-sign-up path sets the session's sign-up progress to 3 before opening the
          // menu; the sign-up path goes to profile editing instead.
          SessionManager.getInstance().setSignUpProgress(3);
          view.openMenu();
        }
      } else if (reportResult) {
        view.showNotVerified();
      }
    } else {
      view.showCheckError();
    }
  }

  private void handleCheckError(Throwable t) throws Exception {
    Log.e("VerifyEmailPresenter", "Error checking email verification");
    view.showCheckError();
  }

  /**
   * LOADING shows progress and disables both buttons; every other state hides progress and
   * re-enables them.
   */
  private void renderState(LoadState loadState) throws Exception {
    switch (loadState) {
      case LOADING:
        view.setProgressVisible(true);
        view.setVerifyEnabled(false);
        view.setRequestEnabled(false);
        break;
      case COMPLETE:
      case IDLE:
      case ERROR:
        view.setProgressVisible(false);
        view.setVerifyEnabled(true);
        view.setRequestEnabled(true);
        break;
    }
  }
}
