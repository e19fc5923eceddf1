/*
 * Actions WalletFragment forwards to its presenter: the full load, the balance card buttons, a new
 * history period and taps on transfer rows.
 */
package com.prirenia.wallet.wallet;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.data.models.Device;
import com.prirenia.wallet.data.models.Transaction2;

public interface WalletPresenter extends Presenter {

    void loadData();

    void onTransferClicked(Device balance);

    void onReceiveClicked(Device balance);

    void loadTransfers(String range);

    void onTransferItemClicked(Transaction2 transaction);
}
