/*
 * Lazily created singleton that maps ProviderApi calls onto a PriceApi built from the wallet
 * service. Each read converts its Single result with TokenMapper and turns it into a Flowable, and
 * the reaction call returns the API's Completable unchanged.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.mappers.TokenMapper;
import com.prirenia.wallet.request.ReactionRequest;
import com.prirenia.wallet.net.service.ProviderApi;
import com.prirenia.wallet.data.api.PriceApi;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

public class SurveyRepositoryImpl implements ProviderApi
{
	private static SurveyRepositoryImpl instance;

	@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
	private PriceApi api;

	private SurveyRepositoryImpl() {
		api = WalletApp.getInstance().getWalletService().create(PriceApi.class);
	}
	
	public static SurveyRepositoryImpl getInstance() {
		if (instance == null)
			instance = new SurveyRepositoryImpl();
		return instance;
	}

	@Override
	public Flowable<List<BalanceSnapshot>> fetchHistory(String id, String accountNumber)
	{
		return api.fetchQuotes(id, accountNumber)
				.map(TokenMapper::convertPrices)
				.toFlowable();
	}

	@Override
	public Flowable<List<Quote>> listCategories() {
		// Passes the fixed arguments 1 and 100 on every call, so the result does not vary with any
		// caller input.
		return api.listPrices(1, 100)
				.map(TokenMapper::convertTokens)
				.toFlowable();
	}

	@Override
	public Flowable<Offer> fetchProfile(String accountId) {
		return api.fetchPrice(accountId)
				.map(TokenMapper::convertToken)
				.toFlowable();
	}

	@Override
	public Completable submitSurvey(ReactionRequest request) {
		// The target id and note are passed as separate arguments as well as within the request
		// body.
		return api.reactToPrice(request.getTargetId(), request.getNote(), request);
	}
}
