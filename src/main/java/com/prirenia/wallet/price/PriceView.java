/*
 * Calls the price presenter makes on its screen: refresh spinner, retry panel, full list, single
 * asset update and opening detail.
 */
package com.prirenia.wallet.price;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.data.models.Quote;

import java.util.List;

public interface PriceView extends PresenterView<PricePresenter> {

    void setRefreshing(boolean refreshing);

    void showRetry();

    void showPrices(List<Quote> quotes);

    void showAsset(Portfolio message);

    void openDetail(String symbol);
}
