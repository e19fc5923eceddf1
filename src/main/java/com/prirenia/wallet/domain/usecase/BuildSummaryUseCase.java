package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Transaction;
import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

public class BuildSummaryUseCase extends BaseUseCase<Void, Transaction> {

    private final LedgerApi repository;

    public BuildSummaryUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = AccountRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Transaction>> buildObservable(Void request) {
        // All three results are needed for one Transaction. The summary is the base, the balance
        // becomes its discount and the settings value its priority.
        return e.c.l.q(repository.fetchSummary(),
                repository.fetchBalance(),
                repository.fetchSettings(),
                (paymentSummary, discount, percent) -> {
                    Transaction.Builder builder = paymentSummary.toBuilder();
                    builder.setDiscount(discount);
                    builder.setPriority(percent);
                    return builder.build();
                })
                .j(ApiResponse::success)
                .p();
    }
}
