/*
 * Looks up a Customer by a given string, falling back to the device id when none is given.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

import io.reactivex.Flowable;

public class SearchUseCase extends BaseUseCase<String, Customer> {

    private final AppApi repository;

    public SearchUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = WalletRepository.getInstance();
    }

    private org.reactivestreams.Publisher searchRemote(String deviceId) throws Exception {
        return repository.fetchUser(deviceId).toFlowable();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Customer>> execute(String request) {
        // A null or empty request is replaced by whatever fetchDeviceId emits, while "abc" is used
        // as is. concatMap runs one fetchUser at a time in the order the ids arrive, so results
        // keep that order.
        return (request != null && !request.isEmpty() ? Flowable.just(request) : repository.fetchDeviceId())
                .concatMap(this::searchRemote)
                .map(ApiResponse::success);
    }
}
