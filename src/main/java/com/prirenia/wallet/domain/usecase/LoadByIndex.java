/*
 * Fetches the Config list for an integer index through fetchQuestions on the ProfileApi singleton
 * from ProfileRepository and wraps each list as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.repository.ProfileRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoadByIndex  extends BaseUseCase<Integer, List<Config>> {

    private final ProfileApi service;

    public LoadByIndex() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = ProfileRepository.getInstance();
    }

    @Override
    protected Flowable<ApiResponse<List<Config>>> execute(final Integer index) {
        // The boxed index is passed straight to fetchQuestions; a null Integer is not checked
        // here.
        return service.fetchQuestions(index).map(ApiResponse::success);
    }
}
