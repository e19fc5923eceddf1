/*
 * Adds a register action to the start and stop calls inherited from Presenter.
 */
package com.prirenia.wallet.presentation.panelregistration;

import com.prirenia.wallet.base.Presenter;

public interface PanelRegistrationPresenter extends Presenter {

    void register();
}
