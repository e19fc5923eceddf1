/*
 * Maps network and key failures to message strings. Fixed texts come from app resources by
 * R.string id, and the body-reading methods return the server's error body text unparsed. Each
 * method looks only at the exception type and HTTP status code to choose a case. Every method
 * except getGenericErrorMessage returns null for a null argument. Most also return null when no
 * case matches or the body can't be read, so callers need a fallback such as
 * getGenericErrorMessage.
 */
package com.prirenia.wallet.domain;

import android.content.res.Resources;

import com.prirenia.wallet.R;
import com.prirenia.wallet.WalletApp;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class ErrorMessageProvider implements ErrorMessageMapper {

    private final Resources resources;

    /**
     * Resources are looked up once, from the application context, so WalletApp.getInstance() must
     * already return the running app when this is constructed.
     */
    public ErrorMessageProvider() {
        this.resources = WalletApp.getInstance().getApplicationContext().getResources();
    }

    private String getResString(int id) {
        return resources.getString(id);
    }

    @Override
    public String getGenericErrorMessage(Throwable throwable) {
        // Only status 500 gets the server text. Retrofit's HttpException is not an IOException, so
        // any other code, e.g. 404, falls through to error_unknown. A null throwable also ends in
        // error_unknown.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 500) {
            return getResString(R.string.error_server);
        } else if (throwable instanceof SocketTimeoutException) {
            return getResString(R.string.error_time_out);
        } else if (throwable instanceof IOException) {
            return getResString(R.string.error_connection);
        } else {
            return getResString(R.string.error_unknown);
        }
    }

    @Override
    public String getVersionErrorMessage(HttpException exception) {
        String message = null;
        if (exception == null) {
            return message;
        }

        // 400 maps to error_update_version and 503 to maintenance. Every other code, e.g. 401,
        // gives error_version, so a non-null exception never yields null here.
        switch (exception.code()) {
            case 400:
                message = getResString(R.string.error_update_version);
                break;
            case 503:
                message = getResString(R.string.error_maintenance_mode);
                break;
            default:
                message = getResString(R.string.error_version);
                break;
        }

        return message;
    }

    @Override
    public String getResetPasswordErrorMessage(HttpException exception) {
        String message = null;
        if (exception == null) {
            return message;
        }

        if (exception.code() == 404) {
            message = getResString(R.string.error_reset_password_not_exist);
        }

        return message;
    }

    @Override
    public String getSignUpErrorMessage(Throwable throwable) {
        String message = null;
        if (throwable == null) {
            return message;
        }

        // HTTP codes other than 400, 409 and 503 leave message null. KeysException is what
        // SessionManager throws when the session key pair can't be created.
        if (throwable instanceof HttpException) {
            switch (((HttpException) throwable).code()) {
                case 400:
                    message = getResString(R.string.error_sign_up_bad_password);
                    break;
                case 503:
                    message = getResString(R.string.error_maintenance_mode);
                    break;
                case 409:
                    message = getResString(R.string.error_sign_up_user_exists);
                    break;
            }
        } else if (throwable instanceof KeysException) {
            message = getResString(R.string.error_encrypt_keys);
        }

        return message;
    }

    @Override
    public String getLoginErrorMessage(Throwable throwable) {
        String message = null;
        if (throwable == null) {
            return message;
        }

        // Codes other than 403, 429 and 503 leave message null. A KeysException maps to the same
        // key error as in sign-up.
        if (throwable instanceof HttpException) {
            switch (((HttpException) throwable).code()) {
                case 403:
                    message = getResString(R.string.error_login_credentials);
                    break;
                case 503:
                    message = getResString(R.string.error_maintenance_mode);
                    break;
                case 429:
                    message = getResString(R.string.error_login_attempts);
                    break;
            }
        } else if (throwable instanceof KeysException) {
            message = getResString(R.string.error_encrypt_keys);
        }

        return message;
    }

    @Override
    public String getCredentialErrorMessage(HttpException httpException) {
        String message = null;
        if (httpException == null) {
            return message;
        }

        if (httpException.code() == 400) {
            message = getResString(R.string.error_credential);
        }

        return message;
    }

    @Override
    public String getReceiptsErrorMessage(HttpException httpException) {
        String message = null;
        if (httpException == null) {
            return message;
        }

        switch (httpException.code()) {
            case 403:
                // For 403 the server's body text itself is the message. The fixed
                // error_max_receipts text is used only if reading the body throws IOException.
                // string() consumes the body, so read it once per exception.
                try {
                    message = httpException.response()
                            .errorBody().string();
                } catch (IOException exception) {
                    message = getResString(R.string.error_max_receipts);
                }
                break;
            // Codes 408 through 411 all share one text.
            case 408:
            case 409:
            case 410:
            case 411:
                message = getResString(R.string.error_need_kyc_receipts);
                break;
        }

        return message;
    }

    @Override
    public String getServerBodyMessage(HttpException httpException) {
        String message = null;
        if (httpException == null) {
            return message;
        }

        // A 500 returns null, leaving callers to use getGenericErrorMessage, which has a text for
        // 500. Any other code returns whatever text the body holds, and a read failure gives null.
        if (httpException.code() == 500) {
            return message;
        } else {
            try {
                message = httpException.response().errorBody().string();
            } catch (IOException throwable) {
                return message;
            }
        }

        return message;
    }

    @Override
    public String getBadRequestBodyMessage(HttpException httpException) {
        String message = null;
        if (httpException == null) {
            return message;
        }

        // Only 400 bodies are returned. Other codes and an IOException while reading both give
        // null.
        if (httpException.code() == 400) {
            try {
                message = httpException.response().errorBody().string();
            } catch (IOException throwable) {
                return message;
            }
        }

        return message;
    }

    @Override
    public String getBadCredentialMessage(HttpException httpException) {
        String message = null;
        if (httpException == null) {
            return message;
        }

        // Same mapping as getCredentialErrorMessage: only 400 gives error_credential, and anything
        // else gives null.
        if (httpException.code() == 400) {
            message = getResString(R.string.error_credential);
        }

        return message;
    }

    @Override
    public String getRetryableErrorBody(HttpException httpException) {
        String message = null;
        if (httpException == null) {
            return message;
        }

        // Bodies are returned only for 400, 403, 408, 409 and 410. Other codes and read failures
        // give null.
        switch (httpException.code()) {
            case 400:
            case 403:
            case 408:
            case 409:
            case 410:
                try {
                    message = httpException.response()
                            .errorBody().string();
                } catch (IOException throwable) {
                    return message;
                }
                break;
        }

        return message;
    }
}
