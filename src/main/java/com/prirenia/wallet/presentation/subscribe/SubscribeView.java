/*
 * Screen operations SubscribePresenterImpl calls to show the loaded activity, loading and retry
 * states, the confirm, already-subscribed and error dialogs, and to close the screen once
 * subscribed.
 */
package com.prirenia.wallet.presentation.subscribe;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Payment;

public interface SubscribeView extends PresenterView<SubscribePresenter> {

    void showConfirmDialog(String tokenName, Payment payment);

    void setLoading(boolean isLoading);

    void setButtonEnabled(boolean buttonEnabled);

    void showRetry();

    void setImageLoading(boolean loading);

    void setLoadingState(boolean loading);

    void close();

    void showSubscribed();

    void showError();

    void showDescription(String description);

    void showAlreadySubscribed();

    void showSubscribeButton();

    void loadImage(String logoUrl);

    void showReward(String amount);
}
