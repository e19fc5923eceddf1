/*
 * Retrofit interface for coin prices: a single price, a quote series for a period, a paged list,
 * and posting a reaction.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.CoinSummary;
import com.prirenia.wallet.model.CryptoCurrency;
import com.prirenia.wallet.model.PricePoint;
import com.prirenia.wallet.request.ReactionRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PriceApi {

    @GET("/prices/{symbol}")
    Single<CryptoCurrency> fetchPrice(@Path("symbol") String counter);

    @GET("/prices/{symbol}/quote/{period}")
    Single<List<PricePoint>> fetchQuotes(@Path("symbol") String counter, @Path("period") String period);

    @GET("/prices")
    Single<List<CoinSummary>> listPrices(@Query("page") int page,
                                    @Query("size") int limit);

    /**
     * The token goes in the X-Recaptcha-Response header, which is a different header name from the
     * one AccountApi uses.
     */
    @POST("/prices/{symbol}/react")
    Completable reactToPrice(@Path("symbol") String symbol, @Header("X-Recaptcha-Response") String recaptchaToken, @Body ReactionRequest surveyRequest);
}
