/*
 * Declares app-level calls for verification, account and settings updates, wallet and user
 * lookups, notifications, tokens and logout. It has no HTTP annotations, so the transport is left
 * to whatever class implements it.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.Transaction2;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.request.AccountKeyRequest;
import com.prirenia.wallet.request.EmailSubscriptionRequest;
import com.prirenia.wallet.request.PagedQuery;
import com.prirenia.wallet.request.RegistrationRequest;
import com.prirenia.wallet.request.StringWrapper;
import com.prirenia.wallet.request.TransferRequest;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.common.state.ProfileStatus;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The return types differ by call. ApiResponse-wrapped calls expose the status code and message.
 * Completable calls declare no body. Other calls yield the plain value with no status.
 */
public interface AppApi {
    Flowable<ApiResponse<Void>> sendVerification(String email);
    Flowable<ApiResponse<Void>> uploadImages(Attachment[] attachments);
    Completable saveCredentials(StringWrapper request);
    Completable updateAccount(EmailSubscriptionRequest updateRequest);
    Flowable<String> fetchDeviceId();
    Flowable<Promotion> fetchWallet(boolean required);
    Flowable<Boolean> checkEligibility(ProfileStatus status);
    Single<Boolean> isRegistered(String account);
    Single<Boolean> isAvailable();
    Single<Customer> fetchUser(String name);
    Single<List<UserSummary>> fetchNotifications(PagedQuery request);
    /**
     * reportIssue is the only call returning Single<ApiResponse>, so it emits one result with a
     * status instead of a stream.
     */
    Single<ApiResponse<Void>> reportIssue(TransferRequest request, String value);
    /**
     * The token string is wrapped in ApiResponse, so callers can check isSuccessful before reading
     * the body, while refreshToken reports only a status.
     */
    Flowable<ApiResponse<String>> fetchAuthToken();
    Flowable<ApiResponse<Void>> refreshToken();
    Completable updatePreferences(AccountKeyRequest request);
    Flowable<ApiResponse<Void>> updateSettings(RegistrationRequest updateRequest);
    Flowable<List<Transaction2>> fetchHistoryItems(String username);
    /**
     * logout takes a string argument named until and returns a Completable, so it reports only
     * success or failure.
     */
    Completable logout(String until);
}
