package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.CategoryList2;
import com.prirenia.wallet.model.OptionList;
import com.prirenia.wallet.model.QuestionList;
import com.prirenia.wallet.model.ValueList;
import com.prirenia.wallet.model.VerificationDocs;
import com.prirenia.wallet.request.AccountValuesRequest;

import e.c.b_2;
import e.c.e_2;
import e.c.l;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserProfileApi {

    /**
     * The same path serves GET to read values and POST to update them.
     */
    @GET("/user/profile/values")
    e_2<ValueList> fetchProfileValues();

    @POST("/user/profile/values")
    b_2 updateProfileValues(@Body AccountValuesRequest body);

    /**
     * Questions are fetched per category id, taken from the path.
     */
    @GET("/user/profile/{categoryId}/questions")
    e_2<QuestionList> fetchQuestions(@Path("categoryId") int category);

    @GET("/user/profile/categories")
    e_2<CategoryList2> fetchProfileCategories();

    @GET("/user/interests")
    l<OptionList> fetchInterests();

    /**
     * This path sits outside the /user prefix used by the other calls.
     */
    @GET("/scan_data")
    e_2<VerificationDocs> fetchScanData();
}
