package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.ValueListRequest;

import e.c.e_2;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProviderVerificationApi {

    /**
     * Response<Void> exposes the status code without parsing a body.
     */
    @POST("/provider/verify_commits")
    e_2<Response<Void>> verifyCommits(@Body ValueListRequest keyRequest);
}
