package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.AccountLabel;
import com.prirenia.wallet.data.models.TargetRef;
import com.prirenia.wallet.request.PasswordChangeRequest;
import com.prirenia.wallet.request.PasswordRequest;

import com.auth0.android.jwt.d_2;

import e.c.b_2;
import e.c.e_2;

/**
 * deleteAccount and changePassword return the unparameterized b_2, which declares no body type.
 * The two fetch calls return d_2.
 */
public interface SocketApi {
    b_2 deleteAccount(PasswordRequest request);
    b_2 changePassword(PasswordChangeRequest request);
    e_2<d_2> fetchJwt(AccountLabel request);
    e_2<d_2> login(TargetRef ref);
}
