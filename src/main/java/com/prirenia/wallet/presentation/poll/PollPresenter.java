/*
 * Handles the poll screen's user events: answer text and image selections, question jumps, back
 * presses, the two-step submit with confirmation, and reloading.
 */
package com.prirenia.wallet.presentation.poll;

import com.prirenia.wallet.base.Presenter;

import java.util.List;

public interface PollPresenter extends Presenter {

    void updateAnswer(String answer);

    void setSelectedImages(List<Integer> indices);

    void goToQuestion(int position);

    void handleBackPress();

    void setAnswerSelected(boolean selected);

    void submit();

    void confirmSubmit();

    void goBack();

    void retryLoad();
}
