/*
 * Uploads three image parts (front, back and selfie) in one multipart POST, and the Completable
 * reports only completion or failure, with no parsed body.
 */
package com.prirenia.wallet.data.api;

import io.reactivex.Completable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DocumentUploadApi {
    @Multipart
    @POST("/docver/images")
    Completable uploadDocumentImages(@Part okhttp3.MultipartBody.Part frontFile,
                             @Part okhttp3.MultipartBody.Part backFile,
                             @Part okhttp3.MultipartBody.Part selfieFile);
}
