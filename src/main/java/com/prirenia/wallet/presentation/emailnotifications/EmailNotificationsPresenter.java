/*
 * Presenter for the email-notification screen, adding a subscription toggle.
 */
package com.prirenia.wallet.presentation.emailnotifications;

import com.prirenia.wallet.base.Presenter;

public interface EmailNotificationsPresenter extends Presenter {
    void submitSubscription();
}
