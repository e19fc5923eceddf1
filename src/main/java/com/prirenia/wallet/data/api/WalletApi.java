/*
 * Retrofit declarations for chain wallet operations: reading one's own or a named chain account,
 * buying and selling RAM, and reading its price. They also cover delegating and undelegating
 * bandwidth, voting for producers, listing block producers, refunds, stake rewards and the total
 * staked. Single calls emit one value, and Completable calls carry only success or failure.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.ChainAccount;
import com.prirenia.wallet.model.ResultList;
import com.prirenia.wallet.model.RewardStats;
import com.prirenia.wallet.model.TransactionResult;
import com.prirenia.wallet.request.AmountOnlyRequest;
import com.prirenia.wallet.request.AmountRequest;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.request.ResourceUsageRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.GET;

public interface WalletApi {

    @GET("/wallet/account")
    io.reactivex.Single<ChainAccount> getWalletAccount();

    @GET("/wallet/account/{account}")
    io.reactivex.Single<ChainAccount> getWalletAccountByName(@retrofit2.http.Path("account") String account);

    @retrofit2.http.POST("/wallet/ram/buy")
    Completable buyRam(@Body AmountRequest amountRequest);

    @retrofit2.http.POST("/wallet/ram/sell")
    Completable sellRam(@Body AmountOnlyRequest amountRequest);

    @GET("/wallet/ram/price")
    io.reactivex.Single<String> getRamPrice();

    @retrofit2.http.POST("/wallet/delegatebw")
    Completable delegateBandwidth(@Body ResourceUsageRequest resourceUsageRequest);

    @retrofit2.http.POST("/wallet/undelegatebw")
    Completable undelegateBandwidth(@Body ResourceUsageRequest resourceUsageRequest);

    @retrofit2.http.POST("/wallet/producer/vote")
    Completable voteProducer(@Body ProducersRequest producersRequest);

    @GET("/block_producers")
    io.reactivex.Single<ResultList> getBlockProducers();

    /**
     * Without a leading slash, this path and stake_rewards resolve against the base URL's own
     * path, while slash-prefixed paths resolve from the host root.
     */
    @retrofit2.http.POST("wallet/refund")
    io.reactivex.Single<TransactionResult> refundWallet();

    @GET("stake_rewards")
    io.reactivex.Single<RewardStats> getStakeRewards();

    @GET("/total_staked")
    io.reactivex.Single<String> getTotalStaked();
}
