/*
 * Lists what the registration presenter may ask of its screen: toggling the button, the progress
 * bar and input blocking, drawing the panel, reporting success or errors, and closing.
 */
package com.prirenia.wallet.presentation.panelregistration;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.RegistrationPanel;

/**
 * Screen callbacks the presenter drives. The presenter's constructor calls attachPresenter.
 */
public interface PanelRegistrationView extends PresenterView<PanelRegistrationPresenter> {

    void setRegisterEnabled(boolean enabled);

    void setProgressVisible(boolean visible);

    void setInputBlocked(boolean blocked);

    void closeScreen();

    void showPanel(RegistrationPanel panel);

    void showError(String message);

    void showRegisterSuccess();
}
