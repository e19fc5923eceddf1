/*
 * Retrofit interface for sending friend requests and removing friends, with every call returning a
 * Completable.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.FriendRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FriendApi {
    @POST("/friends/request")
    Completable requestFriendWithBody(@Body FriendRequest request);

    @POST("/friends/request/{friendAccount}")
    Completable sendFriendRequest(@Path("friendAccount") String friendAccount);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * unlike the other two.
     */
    @DELETE("friends/{friendAccount}")
    Completable removeFriend(@Path("friendAccount") String account);
}
