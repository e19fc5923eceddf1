package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.VersionRequest;

import e.c.b_2;

import retrofit2.q.a_2;

/**
 * Posts a VersionRequest to the Android version path; no model is returned.
 */
public interface AppVersionApi {

    @retrofit2.q.o("/version/android")
    b_2 checkAndroidVersion(@a_2 VersionRequest versionRequest);
}
