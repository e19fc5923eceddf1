/*
 * Loads a list of Progress items through fetchCategories on the ProfileApi singleton from
 * ProfileRepository, wrapping each emitted list in a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.repository.ProfileRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FetchCatalog extends BaseUseCase<Void, List<Progress>> {

    private final ProfileApi service;

    public FetchCatalog() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = ProfileRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<List<Progress>>> execute(final Void request) {
        // The Void argument is ignored; fetchCategories already returns a Flowable, so each list
        // it emits becomes one success response without conversion.
        return service.fetchCategories().map(ApiResponse::success);
    }
}
