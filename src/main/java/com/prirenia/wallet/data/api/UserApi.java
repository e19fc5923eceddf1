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

import e.c.b_2;
import e.c.e_2;

import retrofit2.q.a_2;
import retrofit2.q.f_2;

public interface UserApi {

    @retrofit2.q.p("/user")
    e_2<retrofit2.l<Void>> updateUser(@a_2 RegistrationRequest registrationRequest);

    @retrofit2.q.o("/update/picture")
    @retrofit2.q.l
    b_2 updatePicture(@retrofit2.q.q g.w.b_2 body);

    @retrofit2.q.o("/user/cover")
    @retrofit2.q.l
    b_2 updateCover(@retrofit2.q.q g.w.b_2 body);

    @retrofit2.q.o("/2fa")
    e_2<retrofit2.l<Void>> setupTwoFactor();

    @f_2("/user")
    e_2<AccountInfo> getUser();

    /**
     * accountName fills the {account_name} path segment.
     */
    @f_2("/user/profile/{account_name}")
    e.c.l<PersonProfile> getUserProfile(@retrofit2.q.s("account_name") String accountName);

    @f_2("/wallets")
    e_2<WalletList> getWallets();

    /**
     * Paging is driven by the caller; searchQuery, page and size always go out as query
     * parameters.
     */
    @f_2("/users")
    e.c.l<PagedResults> searchUsers(
        @retrofit2.q.t("searchQuery") String searchQuery,
        @retrofit2.q.t("page") int page,
        @retrofit2.q.t("size") int size);

    /**
     * range is passed through as a raw string query parameter, unchecked here.
     */
    @f_2("/transfers/history")
    e_2<TransferList> getTransferHistory(@retrofit2.q.t("range") String range);

    @retrofit2.q.o("/email/verify")
    e_2<retrofit2.l<Void>> verifyEmail(@a_2 EmailRequest emailRequest);

    /**
     * The two-factor token travels in the Two-Factor-Token header, not in the TransferRequest
     * body.
     */
    @retrofit2.q.o("/transfer")
    e.c.l<String> transfer(@a_2 TransferRequest transferRequest, @retrofit2.q.i_2("Two-Factor-Token") String twoFactorToken);

    @retrofit2.q.o("/blockchain_account")
    b_2 createBlockchainAccount(@a_2 AccountKeyRequest accountKeyRequest);

    @retrofit2.q.o("/email/subscription")
    b_2 updateEmailSubscription(@a_2 EmailSubscriptionRequest subscriptionRequest);

    /**
     * userActor fills the {account_name} path segment, so it must be an account name.
     */
    @retrofit2.q.o("/user/{account_name}/block")
    b_2 blockUser(@retrofit2.q.s("account_name") String userActor);
}
