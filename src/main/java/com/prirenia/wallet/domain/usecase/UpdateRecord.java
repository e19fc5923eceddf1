/*
 * Reports a typed value through reportIssue on the AppApi singleton from WalletRepository,
 * splitting it into its type and value, and uses server-body error text on failure.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.TypedValue2;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class UpdateRecord extends BaseUseCase<TypedValue2, Void> {

    private final AppApi service;

    public UpdateRecord() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = WalletRepository.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return errorHandler.getServerBodyMessage(asHttpException(t));
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final TypedValue2 val) {
        // reportIssue yields a single ApiResponse<Void>, so toFlowable is enough and no ok
        // response is built here.
        return service.reportIssue(val.getType(), val.getValue()).toFlowable();
    }
}
