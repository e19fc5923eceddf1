/*
 * Callbacks a presenter uses to drive the price detail screen: loading state, the asset's data,
 * converter amounts, range selection, the captcha steps, and the reaction flow from in progress to
 * success or error.
 */
package com.prirenia.wallet.presentation.price.pricedetail;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Portfolio;

public interface PriceDetailView extends PresenterView<PriceDetailPresenter> {
    void showPriceDetail(Portfolio portfolio);
    void showLoadError();
    void showUsdAmount(String amount);
    void showCurrencyAmount(String amount);
    void setRefreshing(boolean refreshing);
    /**
     * The fragment understands the range codes d, w, m, 3m and y.
     */
    void setSelectedRange(String range);
    void setRecaptchaChecked(boolean checked);
    void requestRecaptcha();
    void showRecaptchaError();
    void setReactionButtonsEnabled(boolean enabled);
    void showReacting();
    void showReactionSuccess(String symbol, double points, String link);
    void showReactionError();
}
