/*
 * Signs in with a TargetRef, stores the returned JWT, then loads the wallet to decide whether the
 * sign-in counts as complete. execute hands each login token to loginSession, which saves it in
 * SessionManager and fetches the wallet. It then passes the wallet through trackSession and emits
 * whether the account is enabled with a non-empty subtitle. Failures are worded by the login error
 * handler from the raw throwable.
 */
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

import io.reactivex.Flowable;

public final class SignInUseCase extends BaseUseCase<TargetRef, Boolean> {

    private final SocketApi authRepository;
    private final AppApi userRepository;

    public SignInUseCase() {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.authRepository = TokenRepositoryImpl.getInstance();
        this.userRepository = WalletRepository.getInstance();
    }

    private org.reactivestreams.Publisher loginSession(JWT jwt) throws Exception {
        // The token is stored before fetchWallet is even called, so it stays set even when the
        // wallet fetch later fails.
        SessionManager.getInstance().setLoginToken(jwt);
        return userRepository.fetchWallet(true)
                .flatMap(this::trackSession)
                .map(infoModel -> {
                    // All three checks must hold; for example, enabled with a subtitle of ""
                    // yields false. Only a true result sets sign-up progress to 3.
                    boolean enabled = infoModel.isEnabled() && infoModel.getSubtitle() != null && !infoModel.getSubtitle().isEmpty();
                    if (enabled) {
                        SessionManager.getInstance().setSignUpProgress(3);
                    }
                    return ApiResponse.success(enabled);
                });
    }

    @Override
    protected String errorMessage(Throwable throwable) {
        // Unlike the other overrides, the whole throwable goes to the handler rather than just its
        // HttpException, so non-HTTP failures reach it unchanged.
        return errorHandler.getLoginErrorMessage(throwable);
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Boolean>> execute(TargetRef request) {
        return authRepository.login(request)
                .flatMap(this::loginSession);
    }

    private io.reactivex.Flowable<Promotion> trackSession(Promotion infoModel) {
        // The analytics id is set for every wallet fetched here, enabled or not.
        AnalyticsHelper.setUserId(String.valueOf(infoModel.getMaxEntries()));
        // Called only for its side effect: the chat socket connects now that the wallet fetch got
        // the pending token, which its "online" announcement carries. The instance is not kept.
        ReviewRepositoryImpl.getInstance();
        return Flowable.just(infoModel);
    }
}
