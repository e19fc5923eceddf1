package com.prirenia.wallet.data.api;

import e.c.b_2;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DocumentUploadApi {
    /**
     * A multipart upload of three parts in this order: front, back, selfie.
     */
    @Multipart
    @POST("/docver/images")
    b_2 uploadDocumentImages(@Part g.w.b_2 frontFile,
                             @Part g.w.b_2 backFile,
                             @Part g.w.b_2 selfieFile);
}
