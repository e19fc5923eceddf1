package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.RewardAmount;
import com.prirenia.wallet.model.RewardSummary;
import com.prirenia.wallet.model.Survey;
import com.prirenia.wallet.model.SurveyList;
import com.prirenia.wallet.model.UrlResult;
import com.prirenia.wallet.request.ActivityDataRequest;
import com.prirenia.wallet.request.ActivityIdRequest;
import com.prirenia.wallet.request.CodeRequest;

import e.c.b_2;
import e.c.e_2;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ActivityApi {
    /**
     * Paths start with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any base path.
     */
    @POST("/cint/survey_router")
    e_2<UrlResult> getSurveyRouter();

    @POST("/cint/panel")
    b_2 getCintPanel();

    @POST("/pollfish/session")
    e_2<String> getPollfishSession();

    @GET("/activities")
    e_2<SurveyList> listActivities();

    @GET("/activity/{activityId}")
    e_2<Survey> fetchActivity(@Path("activityId") int activityId);

    @POST("/v1/provider/data")
    e_2<RewardAmount> fetchProviderData(@Body ActivityDataRequest request);

    @POST("/activity/redeem")
    e_2<RewardSummary> redeemActivity(@Body CodeRequest request);

    /**
     * Response<Void> keeps the HTTP status readable even though no body is parsed.
     */
    @POST("/confirm/transaction")
    e_2<Response<Void>> confirmTransaction(@Body ActivityIdRequest request);
}
