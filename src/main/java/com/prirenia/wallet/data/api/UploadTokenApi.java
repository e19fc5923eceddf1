/*
 * Posts a token request to /upload/token, and the Void response exposes only the HTTP status.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.TokenRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;

public interface UploadTokenApi {

    @retrofit2.http.POST("/upload/token")
    Flowable<retrofit2.Response<Void>> uploadToken(@Body TokenRequest tokenRequest);
}
