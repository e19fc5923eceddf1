/*
 * Signs up with an AccountLabel in steps: it fetches a JWT from the SocketApi singleton, stores it
 * as the login token in SessionManager, then sends a RegistrationRequest carrying the stored
 * referral link through updateSettings on the AppApi singleton, and sets sign-up progress to 1
 * when that call emits. Failures get sign-up-specific error text.
 */
package com.prirenia.wallet.domain.usecase;

import com.auth0.android.jwt.JWT;
import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.domain.ReferralLinkStore;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.SocketApi;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.request.RegistrationRequest;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public final class RegisterDevice extends BaseUseCase<AccountLabel, Void> {

    private final SocketApi service;
    private final AppApi client;

    public RegisterDevice() {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        service = TokenRepositoryImpl.getInstance();
        client = WalletRepository.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return errorHandler.getSignUpErrorMessage(asHttpException(t));
    }

    /**
     * Builds the request with the referral link from ReferralLinkStore as its referrer URL and
     * returns the updateSettings publisher as a raw type, which lets execute return the chain as
     * Flowable<ApiResponse<Void>>.
     */
    private org.reactivestreams.Publisher submitConfig(final JWT jwt) throws Exception {
        final RegistrationRequest.RegistrationBuilder builder = new RegistrationRequest.RegistrationBuilder();
        builder.setReferrerUrl(ReferralLinkStore.getReferralLink());
        return client.updateSettings(builder.build());
    }

    @Override
    protected Flowable<ApiResponse<Void>> execute(final AccountLabel request) {
        // setLoginToken comes before submitConfig in the chain, and setSignUpProgress(1) is the last
        // step.
        return service.fetchJwt(request)
                .doOnNext(jwt -> SessionManager.getInstance().setLoginToken(jwt))
                .flatMap(jwt -> submitConfig(jwt))
                .doOnNext(result -> SessionManager.getInstance().setSignUpProgress(1));
    }
}
