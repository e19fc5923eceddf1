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
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        repository = SurveyRepositoryImpl.getInstance();
    }

    /**
     * Both parts of the pair go to fetchHistory. The earlier profile result is kept and joined
     * with the history in one Portfolio.
     */
    private i.b.a_2 pairWithList(StringPair surveyWallOffer, Offer profileOffer) throws Exception {
        return repository.fetchHistory(surveyWallOffer.getFirst(), surveyWallOffer.getSecond())
                .J(offers -> new Portfolio(profileOffer, offers));
    }

    @Override
    protected e.c.e_2<ApiResponse<Portfolio>> buildObservable(StringPair request) {
        // Only the first part selects the profile. pairWithList needs that profile, so the history
        // fetch is built only once the profile is available.
        return repository.fetchProfile(request.getFirst())
                .A(model -> pairWithList(request, model))
                .J(ApiResponse::success);
    }
}
