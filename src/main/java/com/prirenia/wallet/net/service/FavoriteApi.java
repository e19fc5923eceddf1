package com.prirenia.wallet.net.service;

import com.prirenia.wallet.request.FriendRequest;

import e.c.b_2;

/**
 * Favorites are keyed by account name. No call declares a response body type.
 */
public interface FavoriteApi {

    b_2 addFavorite(String account);
    b_2 removeFavorite(String account);

    b_2 saveSettings(FriendRequest request);
}
