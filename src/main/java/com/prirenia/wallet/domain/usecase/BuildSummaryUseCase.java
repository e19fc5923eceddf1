/*
 * Builds one Transaction from three ledger reads. The summary is copied into a builder, the
 * balance and settings results are set on it as discount and priority, and the built result is
 * emitted as a single success.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

public class BuildSummaryUseCase extends BaseUseCase<Void, Transaction> {

    private final LedgerApi repository;

    public BuildSummaryUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = AccountRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Transaction>> execute(Void request) {
        // zip waits for all three Singles and emits once. If any of them fails, the whole call
        // fails and the base class turns it into an error response.
        return io.reactivex.Single.zip(repository.fetchSummary(),
                repository.fetchBalance(),
                repository.fetchSettings(),
                (paymentSummary, discount, percent) -> {
                    Transaction.TransactionBuilder builder = paymentSummary.toBuilder();
                    builder.setDiscount(discount);
                    builder.setPriority(percent);
                    return builder.build();
                })
                .map(ApiResponse::success)
                .toFlowable();
    }
}
