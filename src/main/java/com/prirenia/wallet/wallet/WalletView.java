/*
 * Screen operations the presenter drives: progress and content for the balance and transfer
 * sections, an error notice, the transfer detail dialog, coming-soon notices and navigation to the
 * transfer or receive screens.
 */
package com.prirenia.wallet.wallet;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.data.models.Transaction2;

import java.util.List;

public interface WalletView extends PresenterView<WalletPresenter> {

    void showBalanceProgress(boolean isLoading);

    void showBalances(List<Device> balances);

    void showError();

    void showTransfersProgress(boolean isLoading);

    void showTransfers(List<Transaction2> transfers, String range);

    void openTransferScreen(Device currencyStep);

    void showReceiveComingSoon(String currency);

    void openReceiveScreen();

    void showTransferComingSoon(String currency);

    void showTransferDetail(Transaction2 transaction);
}
