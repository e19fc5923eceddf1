/*
 * Retrofit interface for chat traffic over HTTP: fetching a chat's message list by id and posting
 * a new message, each as a Single that emits once.
 */
package com.prirenia.wallet.data.api;

import com.prirenia.wallet.model.Chat;
import com.prirenia.wallet.model.ChatMessage;
import com.prirenia.wallet.request.RecipientRequest;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChatMessageApi {

    @GET("/chat/{chatId}/messages")
    Single<List<ChatMessage>> fetchChatMessages(@Path("chatId") String chatId);

    @POST("/chat/")
    Single<Chat> sendChatMessage(@Body RecipientRequest request);
}
