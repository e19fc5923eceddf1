/*
 * Calls the email-notification presenter makes on its screen: load and submit progress, button
 * state and label, and error and success messages; attachPresenter is inherited from
 * PresenterView.
 */
package com.prirenia.wallet.presentation.emailnotifications;

import com.prirenia.wallet.base.PresenterView;

public interface EmailNotificationsView extends PresenterView<EmailNotificationsPresenter> {
    void setLoadingVisible(boolean loadingVisible);

    void showLoadError();

    void setContentVisible(boolean contentVisible);

    void setSubmitProgressVisible(boolean submitProgressVisible);

    void setSubmitEnabled(boolean submitEnabled);

    void setSubscribedState(boolean subscribed);

    void showSubmitError();

    void showSubscribedSuccess();

    void showUnsubscribedSuccess();
}
