package com.prirenia.wallet.net.service;

import com.prirenia.wallet.request.VersionRequest;

import e.c.b_2;

/**
 * A single tip call. b_2 is unparameterized, so no response body type is declared.
 */
public interface TipApi {
    b_2 submitTip(VersionRequest request);
}
