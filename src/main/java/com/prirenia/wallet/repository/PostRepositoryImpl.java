/*
 * Lazily created singleton that maps OrderApi calls onto a PostApi built from the wallet service,
 * converting results with AccountMapper. fetchOrder assembles a multipart upload from the
 * request's label, an optional parent id and optional image and video file paths.
 * fetchOrderHistory turns the request into a query map, while the tip and flag calls forward their
 * requests.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.mappers.AccountMapper;
import com.prirenia.wallet.request.OrderRequest;
import com.prirenia.wallet.request.PageQuery;
import com.prirenia.wallet.request.PostTipRequest;
import com.prirenia.wallet.request.QueryWindow;
import com.prirenia.wallet.request.RecordQuery;
import com.prirenia.wallet.request.TimedReasonRequest;
import com.prirenia.wallet.net.service.OrderApi;
import com.prirenia.wallet.data.api.PostApi;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostRepositoryImpl implements OrderApi {
	private static PostRepositoryImpl instance;

	@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
	private PostApi api;

	private PostRepositoryImpl() {
		api = WalletApp.getInstance().getWalletService().create(PostApi.class);
	}
	
	public static PostRepositoryImpl getInstance() {
		if (instance == null)
			instance = new PostRepositoryImpl();
		
		return instance;
	}

	@Override
	public Single<List<Person>> fetchOrders(QueryWindow query) {
		
		return api.fetchComments(query.getTimestamp(), query.getOffset(), query.getLimit())
				.map(AccountMapper::convertAccounts);
	}

	@Override
	public Single<Person> fetchOrder(PageQuery request) {

		// The label is always sent as the userPost text part; parent_id is added only when
		// getLimit() is positive, so zero or a negative value sends no parent.
		Map<String, RequestBody> descriptionMap = new HashMap<>();
		descriptionMap.put("userPost", RequestBody.create(MediaType.parse("text"), request.getLabel()));
		if (request.getLimit() > 0)
			descriptionMap.put("parent_id", RequestBody.create(MediaType.parse("text"), String.valueOf(request.getLimit())));
		okhttp3.MultipartBody.Part profileImagePart = null;
		// getToken() is read as an image file path; when it is null no image part is sent,
		// otherwise the file's own name becomes the part's file name.
		if (request.getToken() != null) {
			File file = new File(request.getToken());
			RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
			profileImagePart = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), requestFile);
		}
		okhttp3.MultipartBody.Part profileVideoPart = null;
		// getDescription() is likewise read as a video file path, and null leaves the video part
		// out.
		if (request.getDescription() != null) {
			File file = new File(request.getDescription());
			RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);
			profileVideoPart = okhttp3.MultipartBody.Part.createFormData("video", file.getName(), requestFile);
		}

		return api.createPost(descriptionMap, profileImagePart, profileVideoPart).map(AccountMapper::convertAccount);
	}

	@Override
	public Single<List<Person>> fetchOrderHistory(OrderRequest request) {

		// Only keys that are set are sent: accountName when the symbol is non-empty, timeEnd when
		// the price is non-null, and filter when ids exist. limit is always sent.
		Map<String, String> values = new HashMap<>();
		if (request.getSymbol() != null && !request.getSymbol().isEmpty())
			values.put("accountName", request.getSymbol());
		if (request.getPrice() != null)
			values.put("timeEnd", request.getPrice().toString());
		
		if (request.getIds() != null && !request.getIds().isEmpty())
		{
			// Ids are joined with commas and no trailing comma; for example, 4, 9 and 12 become
			// 4,9,12.
			StringBuilder list = new StringBuilder();
			for (int i = 0; i < request.getIds().size(); ++i)
			{
				list.append(request.getIds().get(i));
				if (i != request.getIds().size() - 1)
					list.append(",");
			}
			values.put("filter", list.toString());
		}

		values.put("limit", String.valueOf(request.getPageSize()));
		
		return api.fetchPosts(values)
						  .map(AccountMapper::convertAccounts);
	}

	@Override
	public Single<List<Entity>> fetchTransactions(RecordQuery request) {
		
		return api.fetchMedia(request.getQuery(), request.getOffset(), request.getLimit())
				.map(AccountMapper::convertEntries);
	}

	@Override
	public Completable placeOrder(PostTipRequest request) {
		
		return api.tipPost(request);
	}

	@Override
	public Completable cancelOrder(TimedReasonRequest request) {
		
		// The timestamp is passed as a separate argument as well as inside the request body.
		return api.flagPost(request.getTimestamp(), request);
	}
}
