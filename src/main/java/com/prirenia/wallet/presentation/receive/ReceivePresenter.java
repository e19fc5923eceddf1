/*
 * The one screen action the receive fragment forwards, beyond the lifecycle calls.
 */
package com.prirenia.wallet.presentation.receive;

import com.prirenia.wallet.base.Presenter;

public interface ReceivePresenter extends Presenter {

    void onAddressCopied();
}
