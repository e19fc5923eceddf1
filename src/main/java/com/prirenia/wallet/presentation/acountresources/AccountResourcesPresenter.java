/*
 * Display-side contract that the presenter calls back into: refresh spinner, opening the manage
 * and vote screens, showing the account and rewards, and errors; AccountResourcesFragment
 * implements it.
 */
package com.prirenia.wallet.presentation.acountresources;

import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.base.PresenterView;

import java.math.BigDecimal;

public interface AccountResourcesPresenter extends PresenterView<AccountResourcesView> {

    void setRefreshing(boolean refreshing);

    void openManageBandwidth(boolean create);

    void openManageRam(boolean create);

    void showAccount(Transaction account);

    void showRefundSuccess();

    void showLoadError();

    void showLifetimeRewards(BigDecimal rewards);

    void openVoteActivity(String[] producers);

    void showError(String message);
}
