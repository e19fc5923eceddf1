package com.prirenia.wallet.data.api;

import com.prirenia.wallet.request.TokenRequest;

import e.c.e_2;

import retrofit2.q.a_2;

/**
 * Sends a TokenRequest to /upload/token; the reply type holds only Void.
 */
public interface UploadTokenApi {

    @retrofit2.q.o("/upload/token")
    e_2<retrofit2.l<Void>> uploadToken(@a_2 TokenRequest tokenRequest);
}
