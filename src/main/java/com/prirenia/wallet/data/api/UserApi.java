/*
 * Retrofit declarations for the user account endpoints. They cover profile updates, picture and
 * cover uploads as multipart parts, two-factor setup, user lookup and search, and wallets and
 * transfer history. They also cover email verification and subscriptions, transfers, blockchain
 * account creation and blocking users. Calls returning Response<Void> expose the HTTP status
 * without a body, and Completable calls report only success or failure.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.AccountInfo;
import com.prirenia.wallet.model.PersonProfile;
import com.prirenia.wallet.model.TransferList;
import com.prirenia.wallet.model.WalletList;
import com.prirenia.wallet.net.response.PagedResults;
import com.prirenia.wallet.request.AccountKeyRequest;
import com.prirenia.wallet.request.EmailRequest;
import com.prirenia.wallet.request.EmailSubscriptionRequest;
import com.prirenia.wallet.request.RegistrationRequest;
import com.prirenia.wallet.request.TransferRequest;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;

public interface UserApi {

    @retrofit2.http.PUT("/user")
    Flowable<retrofit2.Response<Void>> updateUser(@Body RegistrationRequest registrationRequest);

    @retrofit2.http.POST("/update/picture")
    @retrofit2.http.Multipart
    Completable updatePicture(@retrofit2.http.Part okhttp3.MultipartBody.Part body);

    @retrofit2.http.POST("/user/cover")
    @retrofit2.http.Multipart
    Completable updateCover(@retrofit2.http.Part okhttp3.MultipartBody.Part body);

    @retrofit2.http.POST("/2fa")
    Flowable<retrofit2.Response<Void>> setupTwoFactor();

    @GET("/user")
    Flowable<AccountInfo> getUser();

    @GET("/user/profile/{account_name}")
    io.reactivex.Single<PersonProfile> getUserProfile(@retrofit2.http.Path("account_name") String accountName);

    @GET("/wallets")
    Flowable<WalletList> getWallets();

    /**
     * Paged search puts searchQuery, page and size in the query string, for example
     * ?searchQuery=abc&page=0&size=20.
     */
    @GET("/users")
    io.reactivex.Single<PagedResults> searchUsers(
        @retrofit2.http.Query("searchQuery") String searchQuery,
        @retrofit2.http.Query("page") int page,
        @retrofit2.http.Query("size") int size);

    @GET("/transfers/history")
    Flowable<TransferList> getTransferHistory(@retrofit2.http.Query("range") String range);

    @retrofit2.http.POST("/email/verify")
    Flowable<retrofit2.Response<Void>> verifyEmail(@Body EmailRequest emailRequest);

    /**
     * The two-factor token travels in the Two-Factor-Token header, not the body, and
     * Response<String> gives both the status and the body text.
     */
    @retrofit2.http.POST("/transfer")
    io.reactivex.Single<retrofit2.Response<String>> transfer(@Body TransferRequest transferRequest, @retrofit2.http.Header("Two-Factor-Token") String twoFactorToken);

    @retrofit2.http.POST("/blockchain_account")
    Completable createBlockchainAccount(@Body AccountKeyRequest accountKeyRequest);

    @retrofit2.http.POST("/email/subscription")
    Completable updateEmailSubscription(@Body EmailSubscriptionRequest subscriptionRequest);

    /**
     * The account name fills {account_name} in the path, and Retrofit URL-encodes it there.
     */
    @retrofit2.http.POST("/user/{account_name}/block")
    Completable blockUser(@retrofit2.http.Path("account_name") String userActor);
}
