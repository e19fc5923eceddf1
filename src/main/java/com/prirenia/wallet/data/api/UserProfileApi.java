/*
 * Retrofit interface for profile data: reading and writing profile values, fetching questions by
 * category, categories, interests and scan data.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.CategoryList2;
import com.prirenia.wallet.model.OptionList;
import com.prirenia.wallet.model.QuestionList;
import com.prirenia.wallet.model.ValueList;
import com.prirenia.wallet.model.VerificationDocs;
import com.prirenia.wallet.request.AccountValuesRequest;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserProfileApi {

    @GET("/user/profile/values")
    Flowable<ValueList> fetchProfileValues();

    /**
     * This shares its path with fetchProfileValues, and the HTTP method alone decides between read
     * and write.
     */
    @POST("/user/profile/values")
    Completable updateProfileValues(@Body AccountValuesRequest body);

    /**
     * The category id becomes a path segment of the questions URL.
     */
    @GET("/user/profile/{categoryId}/questions")
    Flowable<QuestionList> fetchQuestions(@Path("categoryId") int category);

    @GET("/user/profile/categories")
    Flowable<CategoryList2> fetchProfileCategories();

    @GET("/user/interests")
    Single<OptionList> fetchInterests();

    @GET("/scan_data")
    Flowable<VerificationDocs> fetchScanData();
}
