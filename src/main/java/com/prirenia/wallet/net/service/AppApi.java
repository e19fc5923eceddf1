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

import e.c.b_2;
import e.c.e_2;
import e.c.l;

import java.util.List;

/**
 * The return types differ by call. ApiResponse-wrapped calls expose the status code and message.
 * b_2 calls declare no body. Other calls yield the plain value with no status.
 */
public interface AppApi {
    e_2<ApiResponse<Void>> sendVerification(String email);
    e_2<ApiResponse<Void>> uploadImages(Attachment[] attachments);
    b_2 saveCredentials(StringWrapper request);
    b_2 updateAccount(EmailSubscriptionRequest updateRequest);
    e_2<String> fetchDeviceId();
    e_2<Promotion> fetchWallet(boolean required);
    e_2<Boolean> checkEligibility(ProfileStatus status);
    l<Boolean> isRegistered(String account);
    l<Boolean> isAvailable();
    l<Customer> fetchUser(String name);
    l<List<UserSummary>> fetchNotifications(PagedQuery request);
    l<ApiResponse<Void>> reportIssue(TransferRequest request, String value);
    /**
     * fetchAuthToken carries the token string in the body, while refreshToken reports only a
     * status.
     */
    e_2<ApiResponse<String>> fetchAuthToken();
    e_2<ApiResponse<Void>> refreshToken();
    b_2 updatePreferences(AccountKeyRequest request);
    e_2<ApiResponse<Void>> updateSettings(RegistrationRequest updateRequest);
    e_2<List<Transaction2>> fetchHistoryItems(String username);
    b_2 logout(String until);
}
