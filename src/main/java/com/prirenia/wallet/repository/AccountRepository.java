package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.api.WalletApi;
import com.prirenia.wallet.data.models.Amount;
import com.prirenia.wallet.data.models.Breakdown;
import com.prirenia.wallet.data.models.Item;
import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.mappers.BalanceMapper;
import com.prirenia.wallet.model.RewardHistoryEntry;
import com.prirenia.wallet.model.TransactionResult;
import com.prirenia.wallet.net.service.LedgerApi;
import com.prirenia.wallet.request.AmountOnlyRequest;
import com.prirenia.wallet.request.AmountRequest;
import com.prirenia.wallet.request.ProducersRequest;
import com.prirenia.wallet.request.ResourceUsageRequest;
import com.prirenia.wallet.utils.DateUtils;

import e.c.b_2;
import e.c.e_2;
import e.c.l;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Ledger calls on WalletApi. Most methods forward their request unchanged, and a few convert the
 * response first.
 */
public class AccountRepository implements LedgerApi {

  private final WalletApi accountApi = WalletApp.getInstance().getWalletService().d(WalletApi.class);

  private static AccountRepository instance;

  private AccountRepository() {
  }

  public static AccountRepository getInstance() {
    if (instance == null) {
      instance = new AccountRepository();
    }

    return instance;
  }

  @Override
  public l<List<Item>> listAccounts() {
    return accountApi.getBlockProducers()
      .j(response -> BalanceMapper.toShares(response.getProducers()));
  }

  /**
   * Amounts become BigDecimal and dates are parsed with DateUtils.parseServerDate. History keeps
   * the server's order, and a failed conversion fails the whole result.
   */
  @Override
  public l<Breakdown> fetchSettings() {
    return accountApi.getStakeRewards()
      .j(rewardStats -> {
        BigDecimal lifetimeReward = new BigDecimal(rewardStats.getLifetimeReward());
        Date now = DateUtils.parseServerDate(rewardStats.getNow());
        List<Amount> history = new ArrayList<>();

        for (RewardHistoryEntry item : rewardStats.getHistory()) {
          history.add(new Amount(new BigDecimal(item.getReward()),
            DateUtils.parseServerDate(item.getDate())));
        }

        return new Breakdown(lifetimeReward, rewardStats.getRate(), now, history);
      });
  }

  @Override
  public l<Transaction> fetchSummary() {
    return accountApi.getWalletAccount()
      .j(BalanceMapper::toBalanceSummary);
  }

  /**
   * Only the refund's transaction id is passed on.
   */
  @Override
  public e_2<String> fetchStatus() {
    return accountApi.refundWallet()
      .j(TransactionResult::getTransactionId)
      .p();
  }

  /**
   * Forwards unchanged to sellRam.
   */
  @Override
  public b_2 updateLanguage(AmountOnlyRequest inList) {
    return accountApi.sellRam(inList);
  }

  /**
   * Forwards unchanged to delegateBandwidth.
   */
  @Override
  public b_2 submitKyc(ResourceUsageRequest intent) {
    return accountApi.delegateBandwidth(intent);
  }

  /**
   * Forwards unchanged to buyRam.
   */
  @Override
  public b_2 submitDocument(AmountRequest intent) {
    return accountApi.buyRam(intent);
  }

  /**
   * The total staked value is converted with new BigDecimal.
   */
  @Override
  public l<BigDecimal> fetchBalance() {
    return accountApi.getTotalStaked()
      .j(BigDecimal::new);
  }

  /**
   * Forwards unchanged to undelegateBandwidth.
   */
  @Override
  public b_2 uploadDocument(ResourceUsageRequest intent) {
    return accountApi.undelegateBandwidth(intent);
  }

  @Override
  public l<String> fetchCurrency() {
    return accountApi.getRamPrice();
  }

  /**
   * Forwards unchanged to voteProducer.
   */
  @Override
  public b_2 updateCurrency(ProducersRequest producers) {
    return accountApi.voteProducer(producers);
  }
}
