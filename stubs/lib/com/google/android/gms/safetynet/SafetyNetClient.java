package com.google.android.gms.safetynet;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Stand-in for Play services' SafetyNetClient (see SafetyNet for why). verifyWithRecaptcha returns
 * a real Task that is completed afterwards on the main thread, so the token only reaches the
 * listeners the caller registers: a fresh token "recaptcha.<site key, base64url>.<32 random bytes,
 * base64url>" for a non-empty site key, else a failure.
 */
public class SafetyNetClient {

    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        TaskCompletionSource<SafetyNetApi.RecaptchaTokenResponse> source = new TaskCompletionSource<>();
        new Handler(context.getMainLooper()).post(() -> {
            if (siteKey == null || siteKey.isEmpty()) {
                source.setException(new IllegalArgumentException("reCAPTCHA site key is empty"));
                return;
            }
            byte[] nonce = new byte[32];
            new SecureRandom().nextBytes(nonce);
                String token = "recaptcha." + encode(siteKey.getBytes(StandardCharsets.UTF_8))
                    + "." + encode(nonce);
            source.setResult(new SafetyNetApi.RecaptchaTokenResponse(token));
        });
        return source.getTask();
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
