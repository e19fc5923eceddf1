/*
 * Price-screen actions a view forwards: item taps, swipe refresh and retry.
 */
package com.prirenia.wallet.price;

import com.prirenia.wallet.base.Presenter;

public interface PricePresenter extends Presenter {

    void onPriceClicked(String symbol);

    void refresh();

    void retry();
}
