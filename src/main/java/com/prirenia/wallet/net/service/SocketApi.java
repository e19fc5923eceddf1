package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.data.models.TargetRef;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.request.PasswordRequest;

import com.auth0.android.jwt.JWT;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * deleteAccount and changePassword return the unparameterized Completable, which declares no body type.
 * The two fetch calls return JWT.
 */
public interface SocketApi {
    Completable deleteAccount(PasswordRequest request);
    Completable changePassword(PasswordChangeRequest request);
    Flowable<JWT> fetchJwt(AccountLabel request);
    Flowable<JWT> login(TargetRef ref);
}
