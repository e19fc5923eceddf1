/*
 * Adds answer restoring and per-edit validation to the base Presenter lifecycle.
 */
package com.prirenia.wallet.presentation.poll.shortanswer;

import com.prirenia.wallet.base.Presenter;

public interface ShortAnswerPresenter extends Presenter {
    void restoreAnswer();
    void onTextChanged(String text);
}
