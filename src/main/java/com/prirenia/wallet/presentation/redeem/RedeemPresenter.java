/*
 * The redeem action the fragment forwards, along with the entered code.
 */
package com.prirenia.wallet.presentation.redeem;

import com.prirenia.wallet.base.Presenter;

public interface RedeemPresenter extends Presenter {

    void onRedeemClicked(String code);
}
