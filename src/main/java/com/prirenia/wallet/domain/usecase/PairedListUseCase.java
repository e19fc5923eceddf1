/*
 * Loads a profile Offer for the first string of a pair, then the history for both strings, and
 * pairs them into one Portfolio per profile.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Portfolio;
import com.prirenia.wallet.repository.SurveyRepositoryImpl;
import com.prirenia.wallet.request.StringPair;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ProviderApi;

public class PairedListUseCase extends BaseUseCase<StringPair, Portfolio> {

    private final ProviderApi repository;

    public PairedListUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        repository = SurveyRepositoryImpl.getInstance();
    }

    private org.reactivestreams.Publisher pairWithList(StringPair surveyWallOffer, Offer profileOffer) throws Exception {
        // Both getFirst and getSecond go to fetchHistory. The profile fetched earlier is captured
        // so that each history result is joined to it.
        return repository.fetchHistory(surveyWallOffer.getFirst(), surveyWallOffer.getSecond())
                .map(offers -> new Portfolio(profileOffer, offers));
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Portfolio>> execute(StringPair request) {
        // A null request, as execute() would pass, throws on getFirst before any stream exists,
        // outside the base class's error mapping. flatMap may interleave results if fetchProfile
        // emits more than once.
        return repository.fetchProfile(request.getFirst())
                .flatMap(model -> pairWithList(request, model))
                .map(ApiResponse::success);
    }
}
