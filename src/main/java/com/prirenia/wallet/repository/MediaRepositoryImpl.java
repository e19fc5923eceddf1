/*
 * Lazily created singleton that forwards favorite calls to a FriendApi built from the wallet
 * service. It adds and removes by label and saves settings as a FriendRequest body, each returning
 * the API's Completable unchanged.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.request.FriendRequest;
import com.prirenia.wallet.net.service.FavoriteApi;
import com.prirenia.wallet.data.api.FriendApi;

import io.reactivex.Completable;

public class MediaRepositoryImpl implements FavoriteApi
{
	private static MediaRepositoryImpl instance;

	@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
	private FriendApi api;

	private MediaRepositoryImpl() {
		api = WalletApp.getInstance().getWalletService().create(FriendApi.class);
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same instance and its
	 * FriendApi.
	 */
	public static MediaRepositoryImpl getInstance() {
		if (instance == null)
			instance = new MediaRepositoryImpl();
		
		return instance;
	}

	@Override
	public Completable addFavorite(String label)
	{
		return api.sendFriendRequest(label);
	}

	@Override
	public Completable saveSettings(FriendRequest request)
	{
		return api.requestFriendWithBody(request);
	}

	@Override
	public Completable removeFavorite(String label)
	{
		return api.removeFriend(label);
	}
}
