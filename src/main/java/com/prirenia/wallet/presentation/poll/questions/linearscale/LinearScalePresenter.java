/*
 * Adds submit, which restores the saved scale position, to the base presenter.
 */
package com.prirenia.wallet.presentation.poll.questions.linearscale;

import com.prirenia.wallet.base.Presenter;

public interface LinearScalePresenter extends Presenter {
    void submit();
}
