/*
 * Declares the help presenter, which adds a handler for the email button to the shared start and
 * stop contract.
 */
package com.prirenia.wallet.presentation.help;

import com.prirenia.wallet.base.Presenter;

public interface HelpPresenter extends Presenter {
    void onEmailClicked();
}
