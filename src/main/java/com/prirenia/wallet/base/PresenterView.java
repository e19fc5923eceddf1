package com.prirenia.wallet.base;

/**
 * P fixes the presenter type, so views need no casting.
 */
public interface PresenterView<P extends Presenter> {

    /**
     * Attach a {@link Presenter} to this view.
     * @param presenter The {@link Presenter} to be used by this view.
     */
    void attachPresenter(P presenter);
}
