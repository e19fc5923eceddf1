/*
 * Declares the methods that turn a Throwable or a Retrofit HttpException into a message string.
 * Callers pick the variant that fits their request, and some variants return the server's raw
 * error body instead of fixed text.
 */
package com.prirenia.wallet.domain;

import retrofit2.HttpException;

public interface ErrorMessageMapper {

    String getGenericErrorMessage(Throwable throwable);

    String getVersionErrorMessage(HttpException exception);

    String getResetPasswordErrorMessage(HttpException exception);

    String getSignUpErrorMessage(Throwable throwable);

    String getLoginErrorMessage(Throwable throwable);

    String getCredentialErrorMessage(HttpException httpException);

    String getReceiptsErrorMessage(HttpException httpException);

    String getServerBodyMessage(HttpException httpException);

    String getBadRequestBodyMessage(HttpException httpException);

    String getBadCredentialMessage(HttpException httpException);

    String getRetryableErrorBody(HttpException httpException);
}
