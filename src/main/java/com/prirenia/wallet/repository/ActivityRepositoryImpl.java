/*
 * Fetches activities, converts them with FeedMapper and screens each one against a PROFILE
 * permission and the device id, caching those that pass in a MessageCache whose sorted contents
 * listItems returns. Polls whose party code equals Currency.INSTAR's code may be screened over a
 * channel that runs a CircuitVerifier on profile commitments. Their answers go out as question
 * values and three profile commitments packed into one bit string, XORed with a Base64 key. Other
 * calls forward to ActivityApi or MatchApi, and some update the shared cache: they remove entries
 * or store a NamedTime conclusion on a cached poll.
 */
package com.prirenia.wallet.repository;

import android.util.Base64;
import android.util.Log;

import app.attribute.proof.Attribute;
import app.attribute.proof.CircuitVerifier;
import app.attribute.proof.Domain;
import app.proof.channel.Channel;
import app.commit.Commitment;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.models.BaseRequest;
import com.prirenia.wallet.data.models.Currency;
import com.prirenia.wallet.data.models.IntRange;
import com.prirenia.wallet.data.models.NamedTime;
import com.prirenia.wallet.data.models.Page;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Permission;
import com.prirenia.wallet.data.models.Poll;
import com.prirenia.wallet.data.models.Question;
import com.prirenia.wallet.data.models.Signature;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.mappers.AccountMapper2;
import com.prirenia.wallet.mappers.FeedMapper;
import com.prirenia.wallet.model.AnswerRequest;
import com.prirenia.wallet.model.RewardSummary;
import com.prirenia.wallet.request.ActivityAuthRequest;
import com.prirenia.wallet.request.ActivityDataRequest;
import com.prirenia.wallet.request.ActivityIdRequest;
import com.prirenia.wallet.request.CodeRequest;
import com.prirenia.wallet.request.ShaAccountRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.response.MatchOtp;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.WalletApi;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.data.api.ActivityApi;
import com.prirenia.wallet.data.api.MatchApi;
import com.prirenia.wallet.data.api.WebSocketConnection;
import com.prirenia.wallet.net.service.cache.MessageCache;
import com.prirenia.wallet.common.state.ActivityType;
import com.prirenia.wallet.common.state.ProfileVariable;
import com.prirenia.wallet.utils.ArrayUtils;

import io.reactivex.Flowable;

import retrofit2.Response;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "all" })
public class ActivityRepositoryImpl implements WalletApi {
	private static ActivityRepositoryImpl instance;

	private ActivityApi activityApi;

	private MatchApi profileApi;

	// Supplies the PROFILE-mode Permission that is zipped into each Page and read for its limits
	// in buildEncryptionInputs.
	private ProfileApi userStore;

	// Holds activities that passed matchesFilter, looked up and removed by string id; listItems
	// returns its whole sorted content, not only the latest fetch.
	private MessageCache cache;

	private ActivityRepositoryImpl() {
		
		activityApi = WalletApp.getInstance().getWalletService().create(ActivityApi.class);
		profileApi = WalletApp.getInstance().getWalletService().create(MatchApi.class);
		userStore = ProfileRepository.getInstance();
		answerStore = WalletRepository.getInstance();
		cache = new MessageCache();
	}
	
	// The first call builds the API clients and an empty cache; later calls return that same
	// instance.
	public static ActivityRepositoryImpl getInstance() {
		
		if (instance == null)
			instance = new ActivityRepositoryImpl();
		return instance;
	}

	// Every activity is screened and cached before lastElement emits, so the Boolean passed on
	// only marks completion and the result is the whole sorted cache. With no activities nothing
	// is emitted, and defaultIfEmpty then yields an empty list even if the cache holds entries.
	@Override
	public Flowable<List<BaseRequest>> listItems() {
		
		return activityApi.listActivities()
				.map(response -> FeedMapper.convertList(response.getSurveys()))
			    .map(new ListForwarder(this))
		        .flatMap(list -> evaluateActivities(list).lastElement().toFlowable())
		        .map(flag -> cachedActivities(flag))
		        .defaultIfEmpty(new ArrayList<>());
	}
	
	// Supplies the device id that is zipped into each Page and sent as the account name in
	// fetchRecord.
	private AppApi answerStore;
	
	static Iterable asIterable(List observer) throws Exception {
		
		return observer;
	}

	// Drops cached entries whose id is absent from the fresh list; for example, fresh ids 1 and 2
	// against cached 1 and 3 remove only 3. The list is returned unchanged, and duplicate ids make
	// no difference.
	private List removeStale(List list) throws Exception
	{
		
		Map<String, BaseRequest> keeperMap = new HashMap<>();
		
		for (BaseRequest entry : (List<BaseRequest>) list) {
			keeperMap.put(entry.getId(), entry);
		}
		
		for (BaseRequest request : cache.getAll()) {
			
			if (!keeperMap.containsKey(request.getId())) {
				cache.remove(request.getId());
			}
		}
		return list;
	}

	// The eligibility flag is not read; the full sorted cache is returned.
	private List<BaseRequest> cachedActivities(Boolean eligible) throws Exception {
		
		return cache.getAllSorted();
	}

	private Flowable<Boolean> evaluateActivities(List<BaseRequest> activities) {
		
		return Flowable.zip(Flowable.just(activities),
				userStore.submitRequest(Permission.Mode.PROFILE), 
				answerStore.fetchDeviceId(), Page::new)
		           .flatMap(request -> filterActivities(request));
	}

	private ApiResponse<Void> mapSubmitResult(ActivityIdRequest request, Response activitiesResponse) throws Exception
	{
		
		// The cached activity is removed only when activitiesResponse.isSuccessful() is true.
		if (activitiesResponse.isSuccessful()) {
			cache.remove(String.valueOf(request.getActivityId()));
		}
		return ApiResponse. of(activitiesResponse.code(), null, "");
	}

	private org.reactivestreams.Publisher<Boolean> filterActivities(Page request) throws Exception {
		
		return Flowable.just(request)
				.map(Page::getItems)
				.flatMapIterable(CardListUnwrapper.INSTANCE)
				.map(activity -> matchesFilter(request, activity));
	}

	// Activities already cached pass without a new check. Others pass by default: only polls whose
	// party code matches Currency.INSTAR's code and whose Page has scores go to isActivityPassing.
	// Failures are not cached, so they are checked again on the next listItems.
	private Boolean matchesFilter(Page request, BaseRequest activity) throws Exception {
		
		boolean result = true;

		if (!cache.contains(activity)) {
			String accountId = activity.getVisibility().getParty().getCode();
			if (Currency.INSTAR.getCode().equals(accountId) && activity.getProvider() == ActivityType.POLL &&
					!request.getScores().isEmpty()) {
				result = isActivityPassing((Poll) activity, request.getTitle(), request.getScores());
			}
			if (result)
				cache.put(activity);
		}
		return result;
	}

	// The cache entry is removed only after activityApi's Completable completes; if that
	// Completable errors, the cache is left as it is.
	@Override
	public Flowable<ApiResponse<Void>> removeItem(String id) {
		
		return activityApi.getCintPanel().andThen(Flowable.fromCallable(() -> removeCachedId(id)));
	}

	private ApiResponse<Void> removeCachedId(String id) throws Exception {
		
		cache.remove(id);

		return ApiResponse. ok();
	}

	@Override
	public Flowable<Payment> fetchProviderData(Poll request) {
		
		// For this party code the answers are encrypted, with the poll's conclusion name as the
		// key, and the conclusion millis and terminating-rule flag are sent with them.
		if (Currency.INSTAR.getCode().equals(request.getVisibility().getParty().getCode())) {
			return buildEncryptionInputs(request, request.getConclusion().getName())
					.map(enc ->new ActivityDataRequest(Integer.parseInt(request.getId()),request.getConclusion().getMillis(), enc,request.hasTerminatingRule()))
					.flatMap(answer -> submitAnswer(answer))
					.map(AccountMapper2::toQuota);
		} else {
			// Other polls send plain answers, one per question that has a value, as its position
			// plus the value's string form. An id that is not a decimal integer makes parseInt
			// throw.
			List<AnswerRequest> answers = new ArrayList<>();
			for (Question question : request.getQuestions()) {
				if (question.hasValue()) {
					answers.add(new AnswerRequest(question.getPosition(), question.getValue().toString()));
				}
			}

			return activityApi.fetchProviderData(
			new ActivityDataRequest(
					Integer.parseInt(request.getId()),
					answers)
					).map(AccountMapper2::toQuota);
		}
	}

	private org.reactivestreams.Publisher<com.prirenia.wallet.model.RewardAmount> submitAnswer(ActivityDataRequest request) throws Exception {
		
		return activityApi.fetchProviderData(request);
	}

	@Override
	public Flowable<ApiResponse<String>> fetchToken() {
		
		return activityApi.getSurveyRouter().map(cred -> ApiResponse.success(cred.getUrl()));
	}

	@Override
	public void clearCache() {
		
		cache.clear();
	}

	@Override
	public Flowable<ApiResponse<String>> fetchSession() {
		
		return activityApi.getPollfishSession()
				.map(ApiResponse::success);
	}

	@Override
	public Flowable<BaseRequest> fetchItem(int id) {
		
		return activityApi.fetchActivity(id).map(FeedMapper::convert);
	}

	@Override
	public Flowable<RewardSummary> submitOrder(CodeRequest request) {
		
		return activityApi.redeemActivity(request);
	}

	@Override
	public Flowable<ApiResponse<Void>> confirmTransaction(ActivityIdRequest request) {
		
		return activityApi.confirmTransaction(request).map(bid -> mapSubmitResult(request, bid));
	}

	// The device id is sent as the account name, together with the contact, in a match request,
	// and the result is stored on the cached poll.
	@Override
	public Flowable<NamedTime> fetchRecord(int activityId, String contact) {
		
		return answerStore.fetchDeviceId().flatMap(alias -> verifyCode(contact, alias)).map(reward -> applyResult(activityId, reward));
	}

	private Flowable<MatchOtp> verifyCode(String sha, String accountName) throws Exception {
		
		return profileApi.requestMatch(new ShaAccountRequest(sha, accountName));
	}

	// The NamedTime is returned even when no poll is cached under this id; a cached entry with
	// that id must be a Poll for the cast to succeed.
	private NamedTime applyResult(int activityId, MatchOtp reward) throws Exception
	{
		NamedTime source = new NamedTime(reward.getOtp(), reward.getMatchId());
		Poll targetRequest = (Poll) cache.get(String.valueOf(activityId));
		
		if (targetRequest != null) {
			Poll.Builder builder = targetRequest.toBuilder();
			builder.withConclusion(source);
			cache.put(builder.build());
		}
		return source;
	}

	// Passes without opening a channel when a section lacks a usable challenge. Otherwise it sends
	// the JSON auth request with the pending token and reads a UTF-8 reply: F fails, P passes, and
	// any other reply runs the circuit verifier if sections exist. Any exception is logged and
	// counts as a failure, and the channel closes on every path.
	private boolean isActivityPassing(Poll activity, String title, Map<Integer, Signature> challenges) {
		
		IntRange[] sections = activity.getSections();
		if (!allFieldsFilled(sections, challenges))
			return true;
		try(Channel socket = new WebSocketConnection("https://requester-service.example/"))
		{
			ActivityAuthRequest request = new ActivityAuthRequest(title, Integer.parseInt(activity.getId()),activity.getFooter(),SessionManager.getInstance().getPendingTokenString());
			socket.send(new com.google.gson.Gson().toJson(request).getBytes(Charset.forName("UTF-8")));
			
			boolean hasCircuit = sections != null && sections.length != 0;
			String response = new String(socket.receive(), Charset.forName("UTF-8"));
			
			switch (response) {
				case "F":
					return false;
				case "P":
					break;
				case "C":
				default:
			if (hasCircuit) {
					CircuitVerifier demographicsVerifier = new CircuitVerifier(
							buildDemographics(sections, challenges));
					if (!demographicsVerifier.verify(socket)) {
						return false;
					}
				}
				break;
			}
			return true;
		}
		catch (Exception e) {
			Log.e("ActivityRepository", "Failed to evaluate activity: " + e.getMessage());
			return false;
		}
	}

	// Each section's start is the key into challenges. A missing entry, or a null or zero
	// challenge, returns false; for example, starts 1 and 2 with no entry for 2. Null or empty
	// sections count as filled.
	private static boolean allFieldsFilled(IntRange[] sections, Map<Integer, Signature> challenges) {
		
		if (sections == null || sections.length == 0)
			return true;
		for (IntRange range : sections) {
			Signature answer = challenges.get(range.getStart());
			if (answer == null)
				return false;
			if (answer.getChallenge() == null || answer.getChallenge().compareTo(BigInteger.ZERO) == 0)
				return false;
		}
		return true;
	}

	// All three profile variables must be present in challenges, or dereferencing them throws,
	// which isActivityPassing turns into a failure. One spec is added per gender, birth-year or
	// country section, in section order, and other ids are skipped.
	private static List<CircuitVerifier.AttributeSpec> buildDemographics(IntRange[] sections, Map<Integer, Signature> challenges) {

		Signature ans0 = challenges.get(ProfileVariable.GENDER.getVariableId());
		Signature ans1 = challenges.get(ProfileVariable.BIRTH_YEAR.getVariableId());
		Signature ans2 = challenges.get(ProfileVariable.COUNTRY.getVariableId());

		Commitment ca0 = new Commitment(ans0.getCommitment(), ans0.getChallenge());
		Commitment ca1 = new Commitment(ans1.getCommitment(), ans1.getChallenge());
		Commitment ca2 = new Commitment(ans2.getCommitment(), ans2.getChallenge());

		List<CircuitVerifier.AttributeSpec> demographics = new ArrayList<>();
		for (final IntRange item : sections) {
			switch (ProfileVariable.fromId(item.getStart())) {
				case GENDER:
					demographics.add(
							new CircuitVerifier.AttributeSpec(
									Domain.UNARY, Attribute.GENDER,
									ans0.getCommitment().intValue(), ca0));
					break;
				case BIRTH_YEAR:
					demographics.add(
							new CircuitVerifier.AttributeSpec(
									Domain.BINARY, Attribute.BIRTH_YEAR,
									ans1.getCommitment().intValue(), ca1));
					break;
				case COUNTRY:
					demographics.add(
							new CircuitVerifier.AttributeSpec(
									Domain.of(item.getEnd()), Attribute.NATIONALITY,
									ans2.getCommitment().intValue(), ca2));
					break;
				default:
					break;
			}
		}
		return demographics;
	}

	// Takes the three profile Signatures from the permission limits and orders them by version
	// rather than by variable before passing on their commitments. A missing entry makes the sort
	// throw, which reaches subscribers as an error.
	Flowable<String> buildEncryptionInputs(Poll request, String name) {

		return userStore.submitRequest(Permission.Mode.PROFILE).map(Permission::getLimits)
				.map(cred -> {
					Signature[] answers = new Signature[] { 
							cred.get(ProfileVariable.GENDER.getVariableId()),
							cred.get(ProfileVariable.BIRTH_YEAR.getVariableId()),
							cred.get(ProfileVariable.COUNTRY.getVariableId()) };

					Arrays.sort(answers, (u1, u2) -> Integer.compare(u1.getVersion(), u2.getVersion()));

					BigInteger[] values = new BigInteger[3];
					for (int i = 0; i < 3; ++i)
						values[i] = answers[i].getCommitment();
					return values;
				})
				.map(values -> evaluateWithValues(request, name, values));
	}

	// The question encodings and the commitments are merged by ArrayUtils, and so are their bit
	// widths, so the two merged arrays must pair each value with its width entry by entry.
	private String evaluateWithValues(Poll request, String name, BigInteger[] values) throws Exception {

		List<Question> questions = request.getQuestions();
		int count = questions.size();
		BigInteger[] choices = new BigInteger[count];
		for (int i = 0; i < count; ++i)
			choices[i] = questions.get(i).encodeValue();

		BigInteger[] numberA = ArrayUtils.mergeValues(choices, values);

		int[] questionLengths = collectBitLengths(request.getQuestions());
		int[] lengths = bitWidths();
		int[] merged = ArrayUtils.mergeWidths(questionLengths, lengths);

		return xorWithKey(numberA, merged, name);
	}

	// Returns each question's bit length.
	private int[] collectBitLengths(List<Question> questions) {

		int[] bitLengths = new int[questions.size()];
		for (int i = 0; i < bitLengths.length; ++i)
			bitLengths[i] = questions.get(i).getBitLength();
		return bitLengths;
	}

	// Counts the bits of each variable's max value by shifting right until it reaches zero; for
	// example, max 5 goes 5, 2, 1, giving 3 bits. A max of zero or less gives 0.
	private int[] bitWidths() {

		ProfileVariable[] profileVariables = ProfileVariable.values();
		int[] bitLengths = new int[ProfileVariable.count()];
		for (int i = 0; i < ProfileVariable.count(); ++i) {
			int bits = 0;
			for (int shifted = profileVariables[i].getMaxValue(); shifted > 0; shifted >>= 1)
				bits++;
			bitLengths[i] = bits;
		}
		return bitLengths;
	}

	// Packs each value into its width by shifting left and ORing; for example, values 1 and 2 with
	// widths 1 and 2 give binary 110. A value wider than its width overlaps earlier bits, and
	// widths needs at least as many entries as numberA.
	private String xorWithKey(BigInteger[] numberA, int[] widths, String key) {

		BigInteger numberB = BigInteger.ZERO;
		for (int i = 0; i < numberA.length; ++i) {
			numberB = numberB.shiftLeft(widths[i]).or(numberA[i]);
		}

		// The Base64 key is read as a signed big-endian number. After the XOR, leading zero bytes
		// are dropped only while the result is longer than the key's byte form.
		BigInteger nameB = new BigInteger(Base64.decode(key, Base64.NO_WRAP));
		byte[] bytes = numberB.xor(nameB).toByteArray();
		if (bytes.length > 0) {
			while (bytes.length > nameB.toByteArray().length && bytes[0] == 0)
				bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
		}

		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	// Any exception from removeStale is rethrown unchanged and unchecked, so this method needs no
	// throws clause.
	public List removeStaleActivities(List list) {
		try {
			removeStale(list);
			return list;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast lets the original throwable propagate as it is; the declared
		// RuntimeException is never returned and only lets callers write throw.
		throw (T) thrown;
	}
}
