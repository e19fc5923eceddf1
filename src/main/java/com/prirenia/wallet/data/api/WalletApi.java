package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.ChainAccount;
import com.prirenia.wallet.model.ResultList;
import com.prirenia.wallet.model.RewardStats;
import com.prirenia.wallet.model.TransactionResult;
import com.prirenia.wallet.request.AmountOnlyRequest;
import com.prirenia.wallet.request.AmountRequest;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.request.ResourceUsageRequest;

import e.c.b_2;

import retrofit2.q.a_2;
import retrofit2.q.f_2;

public interface WalletApi {

    @f_2("/wallet/account")
    e.c.l<ChainAccount> getWalletAccount();

    /**
     * account fills the {account} path segment.
     */
    @f_2("/wallet/account/{account}")
    e.c.l<ChainAccount> getWalletAccountByName(@retrofit2.q.s("account") String account);

    @retrofit2.q.o("/wallet/ram/buy")
    b_2 buyRam(@a_2 AmountRequest amountRequest);

    /**
     * Selling takes only an amount, while buying takes a full AmountRequest.
     */
    @retrofit2.q.o("/wallet/ram/sell")
    b_2 sellRam(@a_2 AmountOnlyRequest amountRequest);

    @f_2("/wallet/ram/price")
    e.c.l<String> getRamPrice();

    /**
     * Delegation and undelegation share one request type, ResourceUsageRequest.
     */
    @retrofit2.q.o("/wallet/delegatebw")
    b_2 delegateBandwidth(@a_2 ResourceUsageRequest resourceUsageRequest);

    @retrofit2.q.o("/wallet/undelegatebw")
    b_2 undelegateBandwidth(@a_2 ResourceUsageRequest resourceUsageRequest);

    @retrofit2.q.o("/wallet/producer/vote")
    b_2 voteProducer(@a_2 ProducersRequest producersRequest);

    @f_2("/block_producers")
    e.c.l<ResultList> getBlockProducers();

    /**
     * Unlike the others, this path and stake_rewards have no leading slash, so they resolve
     * against the base URL's path rather than its root.
     */
    @retrofit2.q.o("wallet/refund")
    e.c.l<TransactionResult> refundWallet();

    @f_2("stake_rewards")
    e.c.l<RewardStats> getStakeRewards();

    @f_2("/total_staked")
    e.c.l<String> getTotalStaked();
}
