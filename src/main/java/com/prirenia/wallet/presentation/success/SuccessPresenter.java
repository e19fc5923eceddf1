/*
 * Success screen actions: share the referral link and close.
 */
package com.prirenia.wallet.presentation.success;

import com.prirenia.wallet.base.Presenter;

public interface SuccessPresenter extends Presenter {

    void share();

    void onCloseClicked();
}
