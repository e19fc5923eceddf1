package com.prirenia.wallet.domain.usecase;

import com.auth0.android.jwt.d_2;
import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.domain.ReferralLinkStore;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.SocketApi;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.request.RegistrationRequest;

import e.c.e_2;
import e.c.u.a_2;

/**
 * Registers in chain order: fetch a JWT for the AccountLabel, store it, send settings, then set
 * sign-up progress to 1.
 */
public final class RegisterDevice extends BaseUseCase<AccountLabel, Void> {

    private final SocketApi service;
    private final AppApi client;

    public RegisterDevice() {
        super(a_2.b(), e.c.o.b.a_2.b());
        service = TokenRepositoryImpl.getInstance();
        client = WalletRepository.getInstance();
    }

    @Override
    protected String errorMessage(final Throwable t) {
        return ErrorMessages.registrationError(asHttpException(t));
    }

    /**
     * The request carries only the referrer URL read from ReferralLinkStore when this runs.
     */
    private i.b.a_2 submitConfig(final d_2 jwt) throws Exception {
        final RegistrationRequest.RegistrationBuilder builder = new RegistrationRequest.RegistrationBuilder();
        builder.setReferrerUrl(ReferralLinkStore.getReferralLink());
        return client.updateSettings(builder.build());
    }

    @Override
    protected e_2<ApiResponse<Void>> execute(final AccountLabel request) {
        // storeToken comes before submitConfig in the chain, and setSignUpProgress(1) is the last
        // step.
        return service.fetchJwt(request)
                .r(jwt -> SessionManager.getInstance().storeToken(jwt))
                .A(jwt -> submitConfig(jwt))
                .r(result -> SessionManager.getInstance().setSignUpProgress(1));
    }
}
