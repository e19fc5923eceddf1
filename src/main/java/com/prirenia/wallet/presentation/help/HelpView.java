/*
 * Defines what the help presenter may ask its view to do: show the description and open an email.
 */
package com.prirenia.wallet.presentation.help;

import com.prirenia.wallet.base.PresenterView;

public interface HelpView extends PresenterView<HelpPresenter> {
    void openEmail(String email, String version);
    void showDescription(String helpEmail);
}
