/*
 * Repository for the user, wallet and identity-document calls, using three API proxies. A
 * CurrentItemHolder caches the current Promotion. fetchWallet fills it on the first call or after
 * a forced reload, and the callers that need the current name or terms read through it. The same
 * holder also receives ProfileStatus updates from checkEligibility and from a successful document
 * upload. Other calls forward requests or wrap raw responses in ApiResponse, with the server
 * message taken from KeyboardUtils.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.common.state.ProfileStatus;
import com.prirenia.wallet.data.api.DocumentUploadApi;
import com.prirenia.wallet.data.api.UserApi;
import com.prirenia.wallet.data.api.WalletApi;
import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.domain.SessionManager;
import com.prirenia.wallet.mappers.BalanceMapper;
import com.prirenia.wallet.mappers.TransferMapper2;
import com.prirenia.wallet.model.UserProfile;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.cache.CurrentItemHolder;
import com.prirenia.wallet.request.AccountKeyRequest;
import com.prirenia.wallet.request.EmailRequest;
import com.prirenia.wallet.request.EmailSubscriptionRequest;
import com.prirenia.wallet.request.PagedQuery;
import com.prirenia.wallet.request.RegistrationRequest;
import com.prirenia.wallet.request.StringWrapper;
import com.prirenia.wallet.request.TransferRequest;
import com.prirenia.wallet.utils.KeyboardUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRepository implements AppApi {

  private final UserApi walletApi = WalletApp.getInstance().getWalletService().create(UserApi.class);
  private final WalletApi accountApi = WalletApp.getInstance().getWalletService().create(WalletApi.class);
  private final DocumentUploadApi receiptApi = WalletApp.getInstance().getWalletService().create(DocumentUploadApi.class);

  /**
   * Shared by fetchWallet (clear, isEmpty, set and getCurrent) and by saveStatus and markPending
   * (update).
   */
  private final CurrentItemHolder receiptUploader;

  private static WalletRepository instance;

  private WalletRepository() {
    this.receiptUploader = new CurrentItemHolder();
  }

  public static WalletRepository getInstance() {
    if (instance == null) {
      instance = new WalletRepository();
    }

    return instance;
  }

  /**
   * Loads the wallets and attaches them as steps to a rebuilt copy of the given promotion, which
   * is then emitted.
   */
  private Publisher<Promotion> updateWalletEntry(Promotion promotion) throws Exception {
    return walletApi.getWallets()
      .map(wallets -> {
        Promotion.Builder builder = promotion.toBuilder();
        builder.withSteps(BalanceMapper.toLineItems(wallets));
        return builder.build();
      });
  }

  /**
   * Returns TRUE once the holder has been updated, so that checkEligibility can emit a value.
   */
  private Boolean saveStatus(ProfileStatus eligibility) throws Exception {
    receiptUploader.update(eligibility);

    return Boolean.TRUE;
  }

  /**
   * Only a successful response moves the holder to PENDING. Other responses leave it unchanged.
   */
  private void markPending(ApiResponse response) throws Exception {
    if (response.isSuccessful()) {
      this.receiptUploader.update(ProfileStatus.PENDING);
    }
  }

  @Override
  public Single<Customer> fetchUser(String name) {
    // The flag is true when the requested name equals the current user's name. If fetchDeviceId
    // emits nothing, firstOrError fails the zip with NoSuchElementException.
    return Single.zip(walletApi.getUserProfile(name),
      fetchDeviceId().firstOrError(),
      (contact, currentName) -> TransferMapper2.toTransactionDetail(contact, name, name.equals(currentName)));
  }

  @Override
  public Completable updateAccount(EmailSubscriptionRequest subscriptionRequest) {
    return walletApi.updateEmailSubscription(subscriptionRequest);
  }

  @Override
  public Single<Boolean> isAvailable() {
    // singleOrError fails if the verification stream emits no items or more than one.
    return walletApi.verifyEmail(new EmailRequest(SessionManager.getInstance().getEmail()))
      .map(retrofit2.Response::isSuccessful)
      .singleOrError();
  }

  @Override
  public Flowable<ApiResponse<String>> fetchAuthToken() {
    // Reads through the cache, so this normally makes no new user request.
    return fetchWallet(false)
      .map(promotion -> ApiResponse.success(promotion.getTermsUrl()));
  }

  @Override
  public Flowable<Promotion> fetchWallet(boolean force) {
    // A forced call empties the holder first, so the check below always takes the network path.
    if (force) {
      this.receiptUploader.clear();
    }

    // The holder is checked when fetchWallet is called, not when the result is subscribed. On a
    // miss, the fetched promotion is stored through doOnNext as it passes.
    return receiptUploader.isEmpty() ? walletApi.getUser()
      .map(TransferMapper2::toProfile)
      .flatMap(this::updateWalletEntry)
      .doOnNext(this.receiptUploader::set) : Flowable.just(receiptUploader.getCurrent());
  }

  @Override
  public Completable saveCredentials(StringWrapper userId) {
    return walletApi.blockUser(userId.getValue());
  }

  @Override
  public Flowable<Boolean> checkEligibility(ProfileStatus status) {
    // Emits one TRUE after the status has been handed to the holder.
    return Flowable.just(status)
      .map(this::saveStatus);
  }

  @Override
  public Flowable<ApiResponse<Void>> sendVerification(String path) {
    // The image is sent as a single part named image, with the file's own name. An ok response is
    // emitted only after the upload completes.
    File file = new File(path);
    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

    okhttp3.MultipartBody.Part imagePart = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), requestFile);

    return walletApi.updatePicture(imagePart)
      .andThen(Flowable.just(ApiResponse.ok()));
  }

  @Override
  public Completable logout(String path) {
    // Same upload pattern as sendVerification, but it goes to the cover endpoint and returns its
    // Completable directly.
    File file = new File(path);

    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

    // MultipartBody.Part is used to send also the actual file name
    okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), requestFile);

    return walletApi.updateCover(body);
  }

  @Override
  public Flowable<ApiResponse<Void>> uploadImages(Attachment[] attachments) {
    // Parts are keyed by side. A second attachment for the same side replaces the first, and a
    // missing side is passed to the API as null.
    Map<ImageSide, okhttp3.MultipartBody.Part> parts = new HashMap<>();

    for (Attachment image : attachments) {
      File file = new File(image.getName());

      RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
      okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData(image.getOwner().getValue(), file.getName(), requestFile);

      parts.put(image.getOwner(), body);
    }

    // Each part is passed by its slot (front, back or selfie), not in array order.
    return receiptApi.uploadDocumentImages(parts.get(ImageSide.FRONT),
      parts.get(ImageSide.BACK), parts.get(ImageSide.SELFIE))
      .andThen(Flowable.just(ApiResponse.ok()))
      .doOnNext(this::markPending);
  }

  @Override
  public Flowable<String> fetchDeviceId() {
    // The current name comes from the cached promotion's subtitle.
    return fetchWallet(false)
      .map(Promotion::getSubtitle);
  }

  /**
   * Only "not found" (404) maps to false; any other failure stays an error.
   */
  @Override
  public Single<Boolean> isRegistered(String accountName) {
    // Any successful lookup, whatever its content, means the account exists.
    return accountApi.getWalletAccountByName(accountName)
      .map(input -> Boolean.TRUE)
      .onErrorResumeNext(throwable -> throwable instanceof retrofit2.HttpException && ((retrofit2.HttpException) throwable).code() == 404 ? Single.just(Boolean.FALSE) : Single.error(throwable));
  }

  @Override
  public Single<List<UserSummary>> fetchNotifications(PagedQuery pagedQuery) {
    return walletApi.searchUsers(pagedQuery.getQuery(), pagedQuery.getPage(), pagedQuery.getPageSize())
      .map(result -> {
        List<UserSummary> summary = new ArrayList<>();

        // Full names join the non-null parts, then trim. First "Ana" with no last name gives
        // "Ana". No first name with last name "Li" gives " Li", trimmed to "Li". Both null gives
        // an empty name.
        for (UserProfile user : result.getResults()) {
          String name = "";
          if (user.getFirstName() != null) {
            name += user.getFirstName();
          }
          if (user.getLastName() != null) {
            name += " " + user.getLastName();
          }

          summary.add(new UserSummary(user.getEosAccountName(), name.trim(), user.getProfilePictureUrl()));
        }

        return summary;
      });
  }

  /**
   * The status is the response's own; an error status carries the server's message.
   */
  @Override
  public Single<ApiResponse<Void>> reportIssue(TransferRequest block, String token) {
    return walletApi.transfer(block, token)
      .map(response -> ApiResponse.of(response.code(), null, response.isSuccessful() ? response.body() : KeyboardUtils.getMessage(response)));
  }

  @Override
  public Flowable<ApiResponse<Void>> refreshToken() {
    // The message is taken from the response whatever the status code, and the body is not used.
    return walletApi.setupTwoFactor()
      .map(response -> ApiResponse.of(response.code(), null, KeyboardUtils.getMessage(response)));
  }

  @Override
  public Completable updatePreferences(AccountKeyRequest publicKey) {
    return walletApi.createBlockchainAccount(publicKey);
  }

  @Override
  public Flowable<ApiResponse<Void>> updateSettings(RegistrationRequest newUser) {
    // As with refreshToken, the code and the server message are wrapped, and the response body is
    // not used.
    return walletApi.updateUser(newUser)
      .map(response -> ApiResponse.of(response.code(), null, KeyboardUtils.getMessage(response)));
  }

  @Override
  public Flowable<List<Transaction2>> fetchHistoryItems(String query) {
    // zip pairs the history with the current name so the mapper can tell the user's own transfers
    // apart. Output stops when either source completes.
    return Flowable.zip(walletApi.getTransferHistory(query),
      fetchDeviceId(),
      (blocks, currentName) -> TransferMapper2.toHistoryItems(blocks, currentName, query));
  }
}
