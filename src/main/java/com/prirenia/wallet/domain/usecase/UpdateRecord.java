package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.TypedValue2;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.repository.WalletRepository;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Splits the TypedValue2 into its type and value for reportIssue. No ApiResponse is built here.
 */
public class UpdateRecord extends BaseUseCase<TypedValue2, Void> {

    private final AppApi service;

    public UpdateRecord() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = WalletRepository.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return ErrorMessages.issueReportError(asHttpException(t));
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final TypedValue2 val) {
        return service.reportIssue(val.getType(), val.getValue()).p();
    }
}
