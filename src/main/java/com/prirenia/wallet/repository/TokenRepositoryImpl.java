/*
 * Lazily created singleton for account calls over an AccountApi built from the login service,
 * unlike the wallet service used by the other repositories here. Sign-up and login results are
 * parsed into JWT objects, and account deletion, password change and password reset forward to the
 * API unchanged.
 */
package com.prirenia.wallet.repository;

import com.auth0.android.jwt.JWT;
import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.data.models.TargetRef;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.request.PasswordRequest;
import com.prirenia.wallet.net.service.SocketApi;
import com.prirenia.wallet.data.api.AccountApi;

import io.reactivex.Completable;
import io.reactivex.Flowable;

@SuppressWarnings("FieldCanBeLocal")
public class TokenRepositoryImpl implements SocketApi {
	private static TokenRepositoryImpl instance;

	private AccountApi api;

	private TokenRepositoryImpl() {
		api = WalletApp.getInstance().getLoginService().create(AccountApi.class);
	}
	
	public static TokenRepositoryImpl getInstance() {
		if (instance == null)
			instance = new TokenRepositoryImpl();
		return instance;
	}

	/**
	 * Signs up with the account and name from the label, then wraps the returned value in JWT.
	 */
	@Override
	public Flowable<JWT> fetchJwt(AccountLabel request) {
		return api.signUp(request.getAccount(), request.getName())
				.map(JWT::new);
	}

	@Override
	public Flowable<JWT> login(TargetRef request) {
		// Sends the target and label as the two login arguments. The returned string is parsed by
		// JWT's constructor, so a malformed token surfaces as an error in the stream.
		return api.login(request.getTarget(), request.getLabel())
				.map(JWT::new);
	}

	@Override
	public Completable deleteAccount(PasswordRequest accountName) {
		return api.deleteAccount(accountName);
	}

	@Override
	public Completable changePassword(PasswordChangeRequest request) {
		return api.changePassword(request);
	}

	public Completable forgotPassword(String request) {
		return api.forgotPassword(request);
	}
}
