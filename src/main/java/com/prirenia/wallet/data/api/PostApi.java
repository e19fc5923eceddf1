/*
 * Retrofit interface for user posts: tipping, flagging, creating posts with media, and fetching
 * feeds, media pages and comments, with every call returning a Single or a Completable.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.Post;
import com.prirenia.wallet.model.PostPage;
import com.prirenia.wallet.request.PostTipRequest;
import com.prirenia.wallet.request.TimedReasonRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PostApi {

    @POST("/user_post/tip")
    Completable tipPost(@Body PostTipRequest request);

    @POST("/user_post/{postId}/flag")
    Completable flagPost(@Path("postId") long postId,
                 @Body TimedReasonRequest request);

    /**
     * Text fields go in the part map keyed by part name, while the image and the video are sent as
     * separate file parts.
     */
    @Multipart
    @POST("/user_post")
    Single<Post> createPost(@PartMap Map<String, RequestBody> payload,
                       @Part okhttp3.MultipartBody.Part image, @Part okhttp3.MultipartBody.Part video);

    /**
     * Each map entry becomes one query parameter, so callers choose filters without changing this
     * interface.
     */
    @GET("/user_post")
    Single<List<Post>> fetchPosts(@QueryMap Map<String, String> options);

    /**
     * The Java parameter limit is sent under the query key size.
     */
    @GET("/user_post/{accountName}/media")
    Single<PostPage> fetchMedia(@Path("accountName") String account,
                           @Query("page") int page,
                           @Query("size") int limit);

    /**
     * Comment paging passes a timeStart and a limit rather than a page number, unlike fetchMedia.
     */
    @GET("/user_post/{postId}/comments")
    Single<List<Post>> fetchComments(@Path("postId") long postId,
                                @Query("timeStart") long timeStart,
                                @Query("limit") int limit);
}
