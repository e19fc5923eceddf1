package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.request.FriendRequest;
import com.prirenia.wallet.net.service.FavoriteApi;
import com.prirenia.wallet.data.api.FriendApi;

import e.c.b_2;

/**
 * Singleton pass-through to FriendApi. No caching or mapping is done; each call returns the api
 * result directly.
 */
public class MediaRepositoryImpl implements FavoriteApi
{
	private static MediaRepositoryImpl instance;

	@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
	private FriendApi api;

	private MediaRepositoryImpl() {
		api = WalletApp.getInstance().getWalletService().d(FriendApi.class);
	}
	
	public static MediaRepositoryImpl getInstance() {
		if (instance == null)
			instance = new MediaRepositoryImpl();
		
		return instance;
	}

	@Override
	public b_2 addFavorite(String label)
	{
		return api.sendFriendRequest(label);
	}

	@Override
	public b_2 saveSettings(FriendRequest request)
	{
		return api.requestFriendWithBody(request);
	}

	@Override
	public b_2 removeFavorite(String label)
	{
		return api.removeFriend(label);
	}
}
