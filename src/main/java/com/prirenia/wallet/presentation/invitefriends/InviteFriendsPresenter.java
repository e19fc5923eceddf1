/*
 * Declares the invite presenter: the shared start and stop contract plus a reload and one share
 * action per channel.
 */
package com.prirenia.wallet.presentation.invitefriends;

import com.prirenia.wallet.base.Presenter;

public interface InviteFriendsPresenter extends Presenter {
    void refresh();
    void shareEmail();
    void shareSms();
    void shareFacebook();
    void shareTwitter();
    void shareSlack();
}
