/*
 * Declares a Retrofit interface for account calls: sign-up, login, password change and reset, and
 * account deletion, each sent as a POST with a request body or a query parameter. Most calls
 * return RxJava types, but createLoginSession returns a Retrofit Call that the caller must execute
 * or enqueue itself.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.CredentialsRequest;
import com.prirenia.wallet.request.KeyListRequest;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.request.PasswordEmailRequest;
import com.prirenia.wallet.request.PasswordRequest;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * The token string goes in the Recaptcha-Response header rather than the body, and login uses
     * the same header.
     */
    @POST("/signup")
    Flowable<String> signUp(@Body CredentialsRequest credentials, @Header("Recaptcha-Response") String response);

    @POST("/account/delete")
    Completable deleteAccount(@Body PasswordRequest passwordRequest);

    @POST("/password/change")
    Completable changePassword(@Body PasswordChangeRequest body);

    @POST("/login")
    Flowable<String> login(@Body PasswordEmailRequest credentials, @Header("Recaptcha-Response") String response);

    @POST("/login/session")
    Call<String> createLoginSession(@Body KeyListRequest keyRequest);

    @POST("/password/forgot")
    Completable forgotPassword(@Query("email") String email);
}
