/*
 * Repository for wallet account data that forwards each LedgerApi call to one Retrofit-style
 * WalletApi endpoint. Where needed, it turns the responses into app models: mapper calls,
 * BigDecimal parsing of numeric strings, or parsing of server dates. No state is kept between
 * calls apart from the lazily created singleton and its API proxy.
 */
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

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountRepository implements LedgerApi {

  /**
   * The proxy is created from the app's shared service once, when the singleton is first built.
   */
  private final WalletApi accountApi = WalletApp.getInstance().getWalletService().create(WalletApi.class);

  private static AccountRepository instance;

  private AccountRepository() {
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static AccountRepository getInstance() {
    if (instance == null) {
      instance = new AccountRepository();
    }

    return instance;
  }

  @Override
  public Single<List<Item>> listAccounts() {
    return accountApi.getBlockProducers()
      .map(response -> BalanceMapper.toShares(response.getResult()));
  }

  @Override
  public Single<Breakdown> fetchSettings() {
    // Each emitted reward-stats response becomes one Breakdown with the lifetime total, rate,
    // server time and one Amount per history entry.
    return accountApi.getStakeRewards()
      .map(rewardStats -> {
        // The BigDecimal string constructor throws NumberFormatException on text that is not a
        // number, and that fails the Single with an error.
        BigDecimal lifetimeReward = new BigDecimal(rewardStats.getLifetimeReward());
        Date now = DateUtils.parseServerDate(rewardStats.getNow());
        List<Amount> history = new ArrayList<>();

        // History keeps the server's order, and each entry's reward string and date are parsed the
        // same way as the totals.
        for (RewardHistoryEntry item : rewardStats.getHistory()) {
          history.add(new Amount(new BigDecimal(item.getReward()),
            DateUtils.parseServerDate(item.getDate())));
        }

        return new Breakdown(lifetimeReward, rewardStats.getRate(), now, history);
      });
  }

  @Override
  public Single<Transaction> fetchSummary() {
    return accountApi.getWalletAccount()
      .map(BalanceMapper::toBalanceSummary);
  }

  @Override
  public Flowable<String> fetchStatus() {
    // The single transaction id is re-exposed as a Flowable of at most one item to match the
    // interface.
    return accountApi.refundWallet()
      .map(TransactionResult::getTransactionId)
      .toFlowable();
  }

  @Override
  public Completable updateLanguage(AmountOnlyRequest inList) {
    // The request object is passed through to the endpoint without change or checks.
    return accountApi.sellRam(inList);
  }

  @Override
  public Completable submitKyc(ResourceUsageRequest intent) {
    return accountApi.delegateBandwidth(intent);
  }

  @Override
  public Completable submitDocument(AmountRequest intent) {
    return accountApi.buyRam(intent);
  }

  @Override
  public Single<BigDecimal> fetchBalance() {
    // The staked total is parsed into a BigDecimal so callers can do arithmetic on it.
    return accountApi.getTotalStaked()
      .map(BigDecimal::new);
  }

  @Override
  public Completable uploadDocument(ResourceUsageRequest intent) {
    return accountApi.undelegateBandwidth(intent);
  }

  @Override
  public Single<String> fetchCurrency() {
    return accountApi.getRamPrice();
  }

  @Override
  public Completable updateCurrency(ProducersRequest producers) {
    return accountApi.voteProducer(producers);
  }
}
