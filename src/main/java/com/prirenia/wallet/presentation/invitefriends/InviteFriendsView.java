package com.prirenia.wallet.presentation.invitefriends;

import com.prirenia.wallet.base.PresenterView;

/**
 * Defines what the invite presenter may ask its view to do: switch between loading, content and
 * retry, show the link and message, and share through each channel.
 */
public interface InviteFriendsView extends PresenterView<InviteFriendsPresenter> {
    void setLoading(boolean loading);
    void showRetry();

    void showInviteMessage(String message);
    void showInviteUrl(String url);
    void shareToEmail(String message);
    void shareToSms(String message);
    void shareToFacebook(String message);
    void shareToTwitter(String message);
    void shareToSlack(String message);
}
