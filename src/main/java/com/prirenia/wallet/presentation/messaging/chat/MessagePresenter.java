/*
 * Adds sendMessage, fed by the fragment's submitted text, to Presenter.
 */
package com.prirenia.wallet.presentation.messaging.chat;

import com.prirenia.wallet.base.Presenter;

public interface MessagePresenter extends Presenter {

    void sendMessage(String text);
}
