/*
 * Adds checkbox toggling and selection replay to the base presenter contract.
 */
package com.prirenia.wallet.presentation.poll.questions.checkbox;

import com.prirenia.wallet.base.Presenter;

public interface CheckboxPresenter extends Presenter {
    void onOptionChecked(final Integer id, final boolean checked);
    void submit();
}
