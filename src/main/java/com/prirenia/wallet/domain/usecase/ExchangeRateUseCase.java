package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

import java.math.BigDecimal;

public class ExchangeRateUseCase extends BaseUseCase<Void, BigDecimal> {

    private final LedgerApi repository;

    public ExchangeRateUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = AccountRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<BigDecimal>> buildObservable(Void request) {
        return repository.fetchCurrency()
                .j(s -> BigDecimal.valueOf(4).multiply(new BigDecimal(s))
                        .add(BigDecimal.valueOf(0.0003)))
                .j(ApiResponse::success)
                .p();
    }
}
