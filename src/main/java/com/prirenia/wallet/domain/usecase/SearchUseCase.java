package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;

import e.c.e_2;

public class SearchUseCase extends BaseUseCase<String, Customer> {

    private final AppApi repository;

    public SearchUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = WalletRepository.getInstance();
    }

    /**
     * Declared to throw, so it can be passed as a method reference.
     */
    private i.b.a_2 searchRemote(String deviceId) throws Exception {
        return repository.fetchUser(deviceId).p();
    }

    @Override
    protected e.c.e_2<ApiResponse<Customer>> buildObservable(String request) {
        // A null or empty request falls back to the id from fetchDeviceId. Any other request is
        // used as the id directly.
        return (request != null && !request.isEmpty() ? e_2.I(request) : repository.fetchDeviceId())
                .h(this::searchRemote)
                .J(ApiResponse::success);
    }
}
