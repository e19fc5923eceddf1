/*
 * Operations the short-answer presenter calls: field setup, restoring text, and reporting the
 * answer with its submit flag.
 */
package com.prirenia.wallet.presentation.poll.shortanswer;

import com.prirenia.wallet.base.PresenterView;

public interface ShortAnswerView extends PresenterView<ShortAnswerPresenter> {
    void showAnswer(String answer, boolean valid);
    void setMaxLength(int maxLength);

    void setInputEnabled(boolean enabled);
    void setText(String text);
    void setLabel(String label);
    void setHint(String hint);
}
