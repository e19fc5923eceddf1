/*
 * Adds answer restoring and per-edit validation to the base Presenter lifecycle.
 */
package com.prirenia.wallet.presentation.poll.paragraph;

import com.prirenia.wallet.base.Presenter;

public interface ParagraphPresenter extends Presenter {
    void restoreAnswer();
    void onTextChanged(String text);
}
