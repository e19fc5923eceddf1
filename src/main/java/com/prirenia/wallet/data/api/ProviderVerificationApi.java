/*
 * Posts a ValueListRequest for verification and returns the raw Response, so callers read the HTTP
 * status because no body is parsed.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.ValueListRequest;

import io.reactivex.Flowable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProviderVerificationApi {

    @POST("/provider/verify_commits")
    Flowable<Response<Void>> verifyCommits(@Body ValueListRequest keyRequest);
}
