package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.request.CodeRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.WalletApi;
import com.prirenia.wallet.utils.KeyboardUtils;

import java.io.IOException;

import retrofit2.HttpException;

public class FetchBalanceUseCase extends BaseUseCase<String, Double> {

    private final WalletApi repository;

    public FetchBalanceUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // An IOException while reading the message, or a non-HTTP throwable, returns null.
        // BaseUseCase then uses the generic message.
        try {
            HttpException exception = asHttpException(throwable);
            if (exception != null) {
                return KeyboardUtils.extractMessage(exception.c());
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    @Override
    protected e.c.e_2<ApiResponse<Double>> buildObservable(String request) {
        // The request string is wrapped in a CodeRequest. Only the reward of the result reaches
        // the caller.
        return repository.submitOrder(new CodeRequest(request))
                .J(producerFunds -> ApiResponse.success(producerFunds.getReward()));
    }
}
