package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.CredentialsRequest;
import com.prirenia.wallet.request.KeyListRequest;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.request.PasswordEmailRequest;
import com.prirenia.wallet.request.PasswordRequest;

import e.c.b_2;
import e.c.e_2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * signUp and login send the reCAPTCHA token in the Recaptcha-Response header.
     */
    @POST("/signup")
    e_2<String> signUp(@Body CredentialsRequest credentials, @Header("Recaptcha-Response") String response);

    @POST("/account/delete")
    b_2 deleteAccount(@Body PasswordRequest passwordRequest);

    @POST("/password/change")
    b_2 changePassword(@Body PasswordChangeRequest body);

    @POST("/login")
    e_2<String> login(@Body PasswordEmailRequest credentials, @Header("Recaptcha-Response") String response);

    /**
     * Returns a retrofit Call, which must be executed or enqueued explicitly to send the request.
     */
    @POST("/login/session")
    Call<String> createLoginSession(@Body KeyListRequest keyRequest);

    /**
     * The email goes in the query string, not in a body.
     */
    @POST("/password/forgot")
    b_2 forgotPassword(@Query("email") String email);
}
