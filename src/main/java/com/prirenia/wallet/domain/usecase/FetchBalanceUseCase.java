/*
 * Submits a code and returns the reward from the reply. For HTTP failures it tries to show the
 * message carried in the error response.
 */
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
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ActivityRepositoryImpl.getInstance();
    }

    @Override
    protected String errorMessage(Throwable throwable) {
        try {
            HttpException exception = asHttpException(throwable);
            if (exception != null) {
                return KeyboardUtils.getMessage(exception.response());
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Double>> execute(String request) {
        // The raw string is wrapped in a CodeRequest, and only getReward of each reply is kept as
        // the Double result.
        return repository.submitOrder(new CodeRequest(request))
                .map(producerFunds -> ApiResponse.success(producerFunds.getReward()));
    }
}
