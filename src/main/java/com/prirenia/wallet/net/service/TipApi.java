package com.prirenia.wallet.net.service;

import com.prirenia.wallet.request.VersionRequest;

import io.reactivex.Completable;

/**
 * A single tip call. Completable is unparameterized, so no response body type is declared.
 */
public interface TipApi {
    Completable submitTip(VersionRequest request);
}
