/*
 * Describes the HTTP endpoints for listing, fetching and redeeming activities, opening external
 * survey sessions and reporting provider data, as a Retrofit interface whose calls return RxJava
 * streams.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.RewardAmount;
import com.prirenia.wallet.model.RewardSummary;
import com.prirenia.wallet.model.Survey;
import com.prirenia.wallet.model.SurveyList;
import com.prirenia.wallet.model.UrlResult;
import com.prirenia.wallet.request.ActivityDataRequest;
import com.prirenia.wallet.request.ActivityIdRequest;
import com.prirenia.wallet.request.CodeRequest;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ActivityApi {
    @POST("/cint/survey_router")
    Flowable<UrlResult> getSurveyRouter();

    @POST("/cint/panel")
    Completable getCintPanel();

    @POST("/pollfish/session")
    Flowable<String> getPollfishSession();

    @GET("/activities")
    Flowable<SurveyList> listActivities();

    /**
     * activityId is filled into the path, so the id becomes part of the URL rather than a query or
     * body field.
     */
    @GET("/activity/{activityId}")
    Flowable<Survey> fetchActivity(@Path("activityId") int activityId);

    @POST("/v1/provider/data")
    Flowable<RewardAmount> fetchProviderData(@Body ActivityDataRequest request);

    @POST("/activity/redeem")
    Flowable<RewardSummary> redeemActivity(@Body CodeRequest request);

    /**
     * Wrapping the result in Response<Void> lets the caller read the HTTP status and headers even
     * though no body is parsed.
     */
    @POST("/confirm/transaction")
    Flowable<Response<Void>> confirmTransaction(@Body ActivityIdRequest request);
}
