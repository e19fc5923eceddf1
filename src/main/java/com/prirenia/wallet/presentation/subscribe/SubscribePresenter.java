/*
 * Presenter actions for the subscribe screen: load, confirm, subscribe.
 */
package com.prirenia.wallet.presentation.subscribe;

import com.prirenia.wallet.base.Presenter;

public interface SubscribePresenter extends Presenter {

    void subscribe();

    void requestSubscription();

    void loadActivity();
}
