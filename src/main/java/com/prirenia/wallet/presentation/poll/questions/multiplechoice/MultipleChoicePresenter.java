/*
 * Adds submit, which restores the saved answer, to the base presenter.
 */
package com.prirenia.wallet.presentation.poll.questions.multiplechoice;

import com.prirenia.wallet.base.Presenter;

public interface MultipleChoicePresenter extends Presenter {
    void submit();
}
