/*
 * Posts the app's version details to /version/android, with success or failure reported as a
 * Completable.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.VersionRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;

public interface AppVersionApi {

    @retrofit2.http.POST("/version/android")
    Completable checkAndroidVersion(@Body VersionRequest versionRequest);
}
