package com.prirenia.wallet.repository;

import com.auth0.android.jwt.d_2;
import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.data.models.TargetRef;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.request.PasswordRequest;
import com.prirenia.wallet.net.service.SocketApi;
import com.prirenia.wallet.data.api.AccountApi;

import e.c.b_2;
import e.c.e_2;

@SuppressWarnings("FieldCanBeLocal")
public class TokenRepositoryImpl implements SocketApi {
	private static TokenRepositoryImpl instance;

	private AccountApi api;

	/**
	 * Uses the login service, unlike the other repositories, which use the wallet service.
	 */
	private TokenRepositoryImpl() {
		api = WalletApp.getInstance().getLoginService().d(AccountApi.class);
	}
	
	public static TokenRepositoryImpl getInstance() {
		if (instance == null)
			instance = new TokenRepositoryImpl();
		return instance;
	}

	/**
	 * Signs up with the account and name from the label, then wraps the returned value in d_2.
	 */
	@Override
	public e_2<d_2> fetchJwt(AccountLabel request) {
		return api.signUp(request.getAccount(), request.getName())
				.J(d_2::new);
	}

	@Override
	public e_2<d_2> login(TargetRef request) {
		return api.login(request.getTarget(), request.getLabel())
				.J(d_2::new);
	}

	@Override
	public b_2 deleteAccount(PasswordRequest accountName) {
		return api.deleteAccount(accountName);
	}

	@Override
	public b_2 changePassword(PasswordChangeRequest request) {
		return api.changePassword(request);
	}

	/**
	 * Not part of SocketApi; callers must hold this concrete class to use it.
	 */
	public b_2 forgotPassword(String request) {
		return api.forgotPassword(request);
	}
}
