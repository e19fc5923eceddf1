package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.request.NamedItems;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;

import e.c.e_2;

public class UpdateProfileUseCase extends BaseUseCase<NamedItems, Void> {

    private final ProfileApi repository;

    public UpdateProfileUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = ProfileRepository.getInstance();
    }

    @Override
    protected e.c.e_2<ApiResponse<Void>> buildObservable(NamedItems request) {
        // ApiResponse.ok() is evaluated here, when the stream is built. The profile update returns
        // no data.
        return repository.updateProfile(request)
                .b(e_2.I(ApiResponse.ok()));
    }
}
