/*
 * Actions the fragment forwards to its presenter: resource management, reloading, refunds and
 * voting.
 */
package com.prirenia.wallet.presentation.acountresources;

import com.prirenia.wallet.base.Presenter;

public interface AccountResourcesView extends Presenter {

    void manageRam(boolean create);

    void manageCpu(boolean create);

    void manageBandwidth(boolean create);

    void reloadAccount();

    void refund();

    void requestVote();
}
