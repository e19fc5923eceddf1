/*
 * Reads a currency value as a string and turns it into a BigDecimal equal to four times that value
 * plus 0.0003.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.AccountRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.LedgerApi;

import java.math.BigDecimal;

public class ExchangeRateUseCase extends BaseUseCase<Void, BigDecimal> {

    private final LedgerApi repository;

    public ExchangeRateUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = AccountRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<BigDecimal>> execute(Void request) {
        // Worked example: "1.5" gives 4 × 1.5 = 6.0, plus 0.0003 = 6.0003. A string BigDecimal
        // cannot parse throws NumberFormatException inside map, and that ends as an error
        // response.
        return repository.fetchCurrency()
                .map(s -> BigDecimal.valueOf(4).multiply(new BigDecimal(s))
                        .add(BigDecimal.valueOf(0.0003)))
                .map(ApiResponse::success)
                .toFlowable();
    }
}
