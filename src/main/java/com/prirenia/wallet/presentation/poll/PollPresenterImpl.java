/*
 * Drives a poll screen: it loads the poll, walks the user through its questions one at a time and
 * submits the answers, pushing every result to the PollView. start() first hands state subjects to
 * the use cases and subscribes to them. It then either creates a match (non-urgent polls whose
 * party code matches INSTAR) or loads the poll directly; a created match is merged into the loaded
 * poll as its conclusion. Navigation keeps a stack of visited question positions whose top is the
 * question on screen, and submit() and goBack() move along it. All subscriptions share one
 * CompositeDisposable that stop() clears.
 */
package com.prirenia.wallet.presentation.poll;

import android.util.Log;

import com.prirenia.wallet.AnalyticsHelper;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.common.state.Network;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.Code;
import com.prirenia.wallet.data.models.Currency;
import com.prirenia.wallet.data.models.NamedTime;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.data.models.Question;
import com.prirenia.wallet.data.models.RetryError;
import com.prirenia.wallet.domain.usecase.ComputeQuote;
import com.prirenia.wallet.domain.usecase.FetchByIdUseCase;
import com.prirenia.wallet.domain.usecase.QueryItemsUseCase;
import com.prirenia.wallet.utils.AmountFormatter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Stack;

public class PollPresenterImpl implements PollPresenter {

  private final PollView view;
  private final FetchByIdUseCase loadUseCase;
  private final QueryItemsUseCase matchUseCase;
  private final ComputeQuote submitUseCase;
  /**
   * Positions of visited questions, oldest first; once a question is shown, its top matches
   * currentQuestionId.
   */
  private final Stack<Integer> backStack = new Stack<>();

  private final CompositeDisposable disposables = new CompositeDisposable();

  private Poll poll;
  /**
   * Set only by a successful match creation; when non-null, onPollLoaded attaches it to the
   * fetched poll as its conclusion.
   */
  private NamedTime match;
  /**
   * Fed by the submit use case (see observeLoadState) and rendered by applyLoadState; starts IDLE.
   */
  private io.reactivex.subjects.BehaviorSubject<LoadState> loadState = io.reactivex.subjects.BehaviorSubject.createDefault(LoadState.IDLE);
  /**
   * Fed by both the match and load use cases (see observeSubmitState) and rendered by
   * renderLoadState as the loading view.
   */
  private io.reactivex.subjects.BehaviorSubject<LoadState> submitState = io.reactivex.subjects.BehaviorSubject.createDefault(LoadState.IDLE);

  /**
   * True when the poll's visibility party code equals the INSTAR currency code; such polls, unless
   * urgent, need a match before the poll is loaded.
   */
  private boolean quickPoll;
  /**
   * Cleared while the submit use case reports LOADING, so handleBackPress ignores back presses
   * during that time.
   */
  private boolean interactive = true;
  /**
   * -1 until showPoll sets it to the first question's position.
   */
  private int currentQuestionId = -1;

  PollPresenterImpl(
      PollView view,
      Poll poll,
      FetchByIdUseCase loadUseCase,
      QueryItemsUseCase matchUseCase,
      ComputeQuote submitUseCase) {

    this.view = view;
    this.poll = poll;
    this.loadUseCase = loadUseCase;
    this.matchUseCase = matchUseCase;
    this.submitUseCase = submitUseCase;
    this.quickPoll = Currency.INSTAR.getCode().equals(poll.getVisibility().getParty().getCode());
    view.attachPresenter(this);
  }

  @Override
  public void updateAnswer(String text) {
    // A poll without questions has no current question to hold the answer.
    if (poll.getQuestions().isEmpty()) {
      return;
    }
    Question question = poll.findQuestionById(currentQuestionId);
    question.setTextAnswer(text);
  }

  @Override
  public void goToQuestion(int optionIndex) {
    if (poll.getQuestions().isEmpty()) {
      return;
    }
    // Storing the choice and then, for MULTIPLE_CHOICE questions, calling submit() moves on as
    // soon as an option is tapped; other types wait for an explicit submit.
    Question question = poll.findQuestionById(currentQuestionId);
    question.setSelectedIndex(optionIndex);
    Question current = poll.findQuestionById(currentQuestionId);
    if (current.getType() == Network.MULTIPLE_CHOICE) {
      submit();
    }
  }

  @Override
  public void handleBackPress() {
    if (interactive) {
      // Urgent polls close without asking; others ask the user to confirm leaving.
      if (poll.isUrgent()) {
        view.closeScreen();
      } else {
        view.confirmExit();
      }
    }
  }

  @Override
  public void setAnswerSelected(boolean isSelected) {
    // Urgent polls keep submit enabled even with nothing selected.
    view.setSubmitEnabled2(isSelected || poll.isUrgent());
  }

  @Override
  public void submit() {
    Question current = poll.findQuestionById(currentQuestionId);
    Question next = poll.nextQuestion(current);
    // No next question ends the path: urgent polls stop here without touching the buttons, polls
    // with a terminating rule are sent at once, and others ask for confirmation first.
    if (next == null) {
      if (poll.isUrgent()) return;
      if (poll.hasTerminatingRule()) {
        confirmSubmit();
      } else {
        view.showSubmitConfirm(poll.getVisibility());
      }
    } else {
      // Moving forward shows the next question animated and pushes its position, e.g. stack [1]
      // becomes [1, 3] when question 3 follows question 1.
      showQuestion(next, true);
      currentQuestionId = next.getPosition();
      backStack.push(currentQuestionId);
    }
    view.setSubmitVisible(!poll.isUrgent() || next != null);
    // Urgent polls enable submit while a further question exists; others only once the now-current
    // question has a value.
    view.setSubmitEnabled2(
        (poll.isUrgent() && next != null)
            || (!poll.isUrgent() && poll.findQuestionById(currentQuestionId).hasValue()));
    view.setBackVisible(backStack.size() > 1);
  }

  @Override
  public void retryLoad() {
    // Repeats whichever request start() chose, so a retry resumes at the step that failed.
    if (poll.isUrgent() || !quickPoll) {
      loadPoll(poll.getId());
    } else {
      createMatch(poll.getId(), poll.getFooter());
    }
  }

  @Override
  public void confirmSubmit() {
    // Passes the stack of visited positions to the poll before the poll goes to the submit use
    // case.
    poll.clearAnswersExcept(backStack);
    Disposable d =
        submitUseCase
            .executeWith(poll)
            .subscribe(resp -> onSubmitResult(resp), err -> onSubmitError(err));
    disposables.add(d);
  }

  @Override
  public void goBack() {
    if (backStack.empty()) {
      return;
    }

    // Drops the current question and returns to the one below it, e.g. [1, 3] becomes [1] showing
    // question 1; peek() throws EmptyStackException if the pop empties the stack, so back is only
    // offered while the stack holds more than one entry.
    backStack.pop();
    currentQuestionId = backStack.peek();
    Question next = poll.findQuestionById(currentQuestionId);
    showQuestionFromHistory(next);
    view.setSubmitVisible(true);
    view.setSubmitEnabled2(true);
    view.setBackVisible(backStack.size() > 1);
  }

  @Override
  public void start() {
    // Observers subscribe and the subjects reach the use cases before any request starts, so the
    // first LOADING state reaches the view.
    observeSubmitState();
    observeLoadState();

    if (!poll.isUrgent() && quickPoll) {
      createMatch(poll.getId(), poll.getFooter());
    } else {
      loadPoll(poll.getId());
    }
  }

  @Override
  public void stop() {
    // clear() disposes every subscription but leaves the composite usable, so start() can
    // subscribe again later.
    disposables.clear();
  }

  @Override
  public void setSelectedImages(List<Integer> selection) {
    if (poll.getQuestions().isEmpty()) {
      return;
    }
    poll.findQuestionById(currentQuestionId).setSelectedIndices(selection);
  }

  private void onPollLoaded(ApiResponse<BaseRequest> resp) throws Exception {
    if (resp.isSuccessful()) {
      // The response body replaces the poll passed to the constructor; the cast expects the load
      // use case to return a Poll.
      poll = (Poll) resp.getBody();
      if (match != null) {
        Poll.Builder builder = poll.toBuilder();
        builder.withConclusion(match);
        poll = builder.build();
      }
      showPoll(poll);
    } else {
      view.showLoadError();
    }
  }

  private void onLoadError(Throwable throwable) throws Exception {
    Log.e("SuccessPresenter", "Error loading poll", throwable);
    view.showLoadError();
  }

  private void onSubmitResult(ApiResponse<Payment> response) throws Exception {
    if (response.isSuccessful()) {
      view.navigateToSuccess(response.getBody());
      AnalyticsHelper.logCompleteSurvey(poll.getId());
    } else if (response.getCode() == 404) {
      view.showMatchNotFound();
    } else if (response.getCode() == 412) {
      view.navigateToDisqualified();
    } else {
      view.showConnectionError();
    }
  }

  private void onSubmitError(Throwable throwable) throws Exception {
    // A RetryError gets the submit error; every other throwable is treated as a connection
    // problem.
    if (throwable instanceof RetryError) {
      view.showSubmitError();
    } else {
      view.showConnectionError();
    }
    Log.e("SuccessPresenter", "Error in doSubmit", throwable);
  }

  private void renderLoadState(LoadState loadState) throws Exception {
    // Only LOADING shows the loading view; every other state hides it.
    switch (loadState) {
      case LOADING:
        view.showLoading();
        break;
      case ERROR:
      case COMPLETE:
      case IDLE:
        view.hideLoadProgress();
        break;
    }
  }

  /**
   * LOADING shows progress, disables submit and blocks back presses; ERROR and COMPLETE re-enable
   * submit, then share IDLE's reset.
   */
  private void applyLoadState(LoadState loadState) throws Exception {
    switch (loadState) {
      case ERROR:
      case COMPLETE:
        view.setSubmitEnabled2(true);
        // falls through to hide the progress as well
      case IDLE:
        view.setProgressVisible(false);
        interactive = true;
        break;
      case LOADING:
        view.setProgressVisible(true);
        view.setSubmitEnabled2(false);
        interactive = false;
        break;
    }
  }

  private void loadPoll(String pollId) {
    Disposable d =
        loadUseCase
            .executeWith(Integer.parseInt(pollId))
            .subscribe(p -> onPollLoaded(p), e -> onLoadError(e));
    disposables.add(d);
  }

  private void observeSubmitState() {
    Disposable l =
        submitState
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(state -> renderLoadState(state));
    disposables.add(l);
    // The match and load use cases report to the same subject, so both requests drive the same
    // loading view.
    matchUseCase.setStateListener(submitState);
    loadUseCase.setStateListener(submitState);
  }

  private void observeLoadState() {
    Disposable l =
        loadState
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(state -> applyLoadState(state));
    disposables.add(l);
    submitUseCase.setStateListener(loadState);
  }

  private void showQuestion(Question next, boolean animate) {
    view.showQuestion(next, animate);
    view.setPrompt(next.getText());
    // Images are shown only for a non-empty choices array; otherwise the image list is hidden and
    // keeps its old contents.
    boolean hasImages = next.getChoices() != null && next.getChoices().length > 0;
    view.setImagesVisible(hasImages);
    if (hasImages) {
      view.setImages(next.getChoices());
    }
  }

  private void showPoll(Poll poll) {
    view.showContent();
    view.setCompanyLogo(poll.getNote());
    view.setCompanyNameAndRating(poll.getDescription2(), AmountFormatter.format(poll.getThreshold()));
    view.setDescription(poll.getDescription());
    // Navigation restarts with the first question as the only stack entry; with no questions the
    // stack stays empty and currentQuestionId keeps its old value.
    backStack.clear();
    if (!poll.getQuestions().isEmpty()) {
      Question firstQuestion = poll.getQuestions().get(0);
      currentQuestionId = firstQuestion.getPosition();
      backStack.push(currentQuestionId);
      showQuestion(firstQuestion, false);
    }
    view.setBackVisible(false);
    // Urgent polls show submit only when there is more than one question; others start with submit
    // disabled until setAnswerSelected enables it.
    if (poll.isUrgent()) {
      view.showRewardCurrency(poll.getVisibility());
      view.showMessage(poll.getTitle2());
      view.setSubmitVisible(poll.getQuestions().size() > 1);
    } else {
      view.showRewardInfo(poll.getVisibility());
      view.showMessage("");
      view.setSubmitEnabled2(false);
    }
  }

  private void showQuestionFromHistory(Question next) {
    // Same as showQuestion but through view.showNextQuestion, used when returning to an earlier
    // question.
    view.showNextQuestion(next);
    view.setPrompt(next.getText());
    boolean hasImages = next.getChoices() != null && next.getChoices().length > 0;
    view.setImagesVisible(hasImages);
    if (hasImages) {
      view.setImages(next.getChoices());
    }
  }

  private void createMatch(String pollId, String footer) {
    Disposable d =
        matchUseCase
            .executeWith(new Code(Integer.parseInt(pollId), footer))
            .subscribe(resp -> onMatchCreated(pollId, resp), e -> onCreateMatchError(e));
    disposables.add(d);
  }

  private void onMatchCreated(String pollId, ApiResponse<NamedTime> response) throws Exception {
    // A successful match is stored before the poll loads, so onPollLoaded can merge it; 400 gets
    // its own error, other failures the generic load error.
    if (response.isSuccessful()) {
      match = response.getBody();
      loadPoll(pollId);
    } else if (response.getCode() == 400) {
      view.showCreateMatchError();
    } else {
      view.showLoadError();
    }
  }

  private void onCreateMatchError(Throwable e) throws Exception {
    Log.e("SuccessPresenter", "Error creating match!", e);
    view.showLoadError();
  }
}
