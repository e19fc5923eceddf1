/*
 * Three calls for adding a favorite account, removing one and saving settings, each returning a
 * Completable with no body.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.request.FriendRequest;

import io.reactivex.Completable;

public interface FavoriteApi {

    Completable addFavorite(String account);
    Completable removeFavorite(String account);

    Completable saveSettings(FriendRequest request);
}
