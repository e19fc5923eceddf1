/*
 * Posts a ShaAccountRequest to a full absolute URL, which Retrofit uses in place of the base URL,
 * and parses the reply as a MatchOtp.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.ShaAccountRequest;
import com.prirenia.wallet.net.response.MatchOtp;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MatchApi {
    @POST("https://requester-service.app.example/match")
    Flowable<MatchOtp> requestMatch(@Body ShaAccountRequest request);
}
