package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.CoinSummary;
import com.prirenia.wallet.model.CryptoCurrency;
import com.prirenia.wallet.model.PricePoint;
import com.prirenia.wallet.request.ReactionRequest;

import e.c.b_2;
import e.c.l;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PriceApi {

    @GET("/prices/{symbol}")
    l<CryptoCurrency> fetchPrice(@Path("symbol") String counter);

    @GET("/prices/{symbol}/quote/{period}")
    l<List<PricePoint>> fetchQuotes(@Path("symbol") String counter, @Path("period") String period);

    /**
     * The Java parameter limit is sent as the size query parameter. Example: page 2 with limit 20
     * adds page=2&size=20.
     */
    @GET("/prices")
    l<List<CoinSummary>> listPrices(@Query("page") int page,
                                    @Query("size") int limit);

    /**
     * This endpoint reads the token from X-Recaptcha-Response, not from the Recaptcha-Response
     * header used in AccountApi.
     */
    @POST("/prices/{symbol}/react")
    b_2 reactToPrice(@Path("symbol") String symbol, @Header("X-Recaptcha-Response") String recaptchaToken, @Body ReactionRequest surveyRequest);
}
