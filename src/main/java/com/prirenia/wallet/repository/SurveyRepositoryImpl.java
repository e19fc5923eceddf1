package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.BalanceSnapshot;
import com.prirenia.wallet.data.models.Offer;
import com.prirenia.wallet.data.models.Quote;
import com.prirenia.wallet.mappers.TokenMapper;
import com.prirenia.wallet.request.ReactionRequest;
import com.prirenia.wallet.net.service.ProviderApi;
import com.prirenia.wallet.data.api.PriceApi;

import e.c.b_2;
import e.c.e_2;

import java.util.List;

/**
 * Singleton over PriceApi from the wallet service. Each result is passed through a TokenMapper
 * conversion.
 */
public class SurveyRepositoryImpl implements ProviderApi
{
	private static SurveyRepositoryImpl instance;

	@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
	private PriceApi api;

	private SurveyRepositoryImpl() {
		api = WalletApp.getInstance().getWalletService().d(PriceApi.class);
	}
	
	public static SurveyRepositoryImpl getInstance() {
		if (instance == null)
			instance = new SurveyRepositoryImpl();
		return instance;
	}

	@Override
	public e_2<List<BalanceSnapshot>> fetchHistory(String id, String accountNumber)
	{
		return api.fetchQuotes(id, accountNumber)
				.j(TokenMapper::convertPrices)
				.p();
	}

	@Override
	public e_2<List<Quote>> listCategories() {
		// Always asks for page 1 with 100 entries; entries beyond the first 100 are never
		// requested.
		return api.listPrices(1, 100)
				.j(TokenMapper::convertTokens)
				.p();
	}

	@Override
	public e_2<Offer> fetchProfile(String accountId) {
		return api.fetchPrice(accountId)
				.j(TokenMapper::convertToken)
				.p();
	}

	@Override
	public b_2 submitSurvey(ReactionRequest request) {
		// The target id and note are sent separately as well as inside the full request body.
		return api.reactToPrice(request.getTargetId(), request.getNote(), request);
	}
}
