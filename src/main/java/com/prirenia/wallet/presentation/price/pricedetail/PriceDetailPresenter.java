/*
 * Actions the price detail screen forwards to its presenter: chart range, refresh, captcha state
 * and result, converter amounts, and reactions.
 */
package com.prirenia.wallet.presentation.price.pricedetail;

import com.prirenia.wallet.base.Presenter;

public interface PriceDetailPresenter extends Presenter {
    void setChartRange(String range);
    void refresh();
    void setRecaptchaChecked(boolean checked);
    void setRecaptchaResult(boolean success, String response);
    void onUsdAmountChanged(String amount);
    void onCurrencyAmountChanged(String amount);
    /**
     * The fragment sends 1, 0 or -1 for good, neutral and bad.
     */
    void reactToPrice(int reaction);
}
