package com.prirenia.wallet.domain.usecase;

import com.auth0.android.jwt.JWT;
import com.prirenia.wallet.AnalyticsHelper;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.TargetRef;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.repository.ReviewRepositoryImpl;
import com.prirenia.wallet.repository.TokenRepositoryImpl;
import com.prirenia.wallet.repository.WalletRepository;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.SocketApi;

import e.c.e_2;

/**
 * Logs in, stores the token, then loads the wallet. The result is true only for an enabled account
 * with a non-empty subtitle.
 */
public final class SignInUseCase extends BaseUseCase<TargetRef, Boolean> {

    private final SocketApi authRepository;
    private final AppApi userRepository;

    public SignInUseCase() {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        this.authRepository = TokenRepositoryImpl.getInstance();
        this.userRepository = WalletRepository.getInstance();
        // Called only for its side effect. The returned instance is not kept.
        ReviewRepositoryImpl.getInstance();
    }

    private i.b.a_2 loginSession(JWT jwt) throws Exception {
        // The token is stored before the wallet fetch is built.
        SessionManager.getInstance().setLoginToken(jwt);
        return userRepository.fetchWallet(true)
                .A(this::trackSession)
                .J(infoModel -> {
                    boolean enabled = infoModel.isEnabled() && infoModel.getSubtitle() != null && !infoModel.getSubtitle().isEmpty();
                    if (enabled) {
                        // Progress is set to 3 only when enabled. A false result leaves it
                        // unchanged.
                        SessionManager.getInstance().setSignUpProgress(3);
                    }
                    return ApiResponse.success(enabled);
                });
    }

    @Override
    protected String errorMessage(Throwable throwable) {
        return errorHandler.getLoginErrorMessage(throwable);
    }

    @Override
    protected e.c.e_2<ApiResponse<Boolean>> buildObservable(TargetRef request) {
        return authRepository.login(request)
                .A(this::loginSession);
    }

    private e.c.e_2<Promotion> trackSession(Promotion infoModel) {
        // For example, a max entries value of 25 becomes the user id "25".
        AnalyticsHelper.setUserId(String.valueOf(infoModel.getMaxEntries()));
        return e_2.I(infoModel);
    }
}
