/*
 * Holds a status code, an optional body and a message for one call, and is built only through its
 * static factories because the constructor is private.
 */
package com.prirenia.wallet.net.response;

import java.net.HttpURLConnection;

public class ApiResponse<T> {
    private int code;
    private T body;
    private String message;

    private ApiResponse(int code, T body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public static <T> ApiResponse<T> of(int code, T body, String message) {
        return new ApiResponse<>(code, body, message);
    }

    public static <T> ApiResponse<T> error(int code, String message) {
        return new ApiResponse<>(code, null, message);
    }

    /**
     * ok and success both use HTTP 200 with an empty message, while error leaves the body null.
     */
    public static ApiResponse<Void> ok() {
        return new ApiResponse<>(HttpURLConnection.HTTP_OK, null, "");
    }

    public static <T> ApiResponse<T> success(T body) {
        return new ApiResponse<>(HttpURLConnection.HTTP_OK, body, "");
    }

    public T getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any 2xx code counts as success; for example, 204 returns true, and 199 or 300 return false.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
