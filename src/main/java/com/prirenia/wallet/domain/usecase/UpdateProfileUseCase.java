/*
 * Sends a NamedItems update through ProfileApi and emits ok once updateProfile completes.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.repository.ProfileRepository;
import com.prirenia.wallet.request.NamedItems;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;

import io.reactivex.Flowable;

public class UpdateProfileUseCase extends BaseUseCase<NamedItems, Void> {

    private final ProfileApi repository;

    public UpdateProfileUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = ProfileRepository.getInstance();
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Void>> execute(NamedItems request) {
        // The ok item is built only after completion, so an update error skips it and the base
        // class turns the failure into an error response.
        return repository.updateProfile(request)
                .andThen(Flowable.just(ApiResponse.ok()));
    }
}
