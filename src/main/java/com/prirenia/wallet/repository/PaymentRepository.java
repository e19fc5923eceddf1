/*
 * Singleton repository that implements TipApi by forwarding its single call to an AppVersionApi
 * proxy.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.api.AppVersionApi;
import com.prirenia.wallet.net.service.TipApi;
import com.prirenia.wallet.request.VersionRequest;

import io.reactivex.Completable;

public class PaymentRepository implements TipApi {

  private AppVersionApi paymentApi;

  private static PaymentRepository instance;

  /**
   * The proxy is built in the constructor, so it exists as soon as getInstance first returns.
   */
  private PaymentRepository() {
    this.paymentApi = WalletApp.getInstance().getWalletService().create(AppVersionApi.class);
  }

  public static PaymentRepository getInstance() {
    if (instance == null) {
      instance = new PaymentRepository();
    }

    return instance;
  }

  @Override
  public Completable submitTip(VersionRequest request) {
    // The request is forwarded as is, and the endpoint's Completable is returned directly.
    return paymentApi.checkAndroidVersion(request);
  }
}
