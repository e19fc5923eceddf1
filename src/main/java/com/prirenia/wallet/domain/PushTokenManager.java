/*
 * Keeps the push token and a sent flag in the pref_notifications preferences and uploads the token
 * once through UploadTokenApi. syncPushToken drives it. If the flag is set it stops. If no token
 * is stored it fetches one from FirebaseInstanceId and only stores it. Otherwise it uploads the
 * stored token on the io scheduler and records whether the response succeeded. When no token is
 * stored yet, it takes two syncPushToken calls for a token to reach the server.
 */
package com.prirenia.wallet.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.data.api.UploadTokenApi;
import com.prirenia.wallet.request.TokenRequest;
import com.prirenia.wallet.utils.KeyboardUtils;

import retrofit2.Response;

public class PushTokenManager {

    private final SharedPreferences preferences;
    private static PushTokenManager instance;
    private final UploadTokenApi pushApi;

    private PushTokenManager() {
        this.preferences = WalletApp.getInstance()
                .getSharedPreferences("pref_notifications", Context.MODE_PRIVATE);
        this.pushApi = WalletApp.getInstance()
                .getWalletService()
                .create(UploadTokenApi.class);
    }

    /**
     * Lazily created singleton. The null check is repeated inside the class lock so two threads
     * can't both construct it.
     */
    public static PushTokenManager getInstance() {
        if (instance == null) {
            synchronized (PushTokenManager.class) {
                if (instance == null) {
                    instance = new PushTokenManager();
                }
            }
        }

        return instance;
    }

    private boolean isPushTokenSent() {
        return preferences.getBoolean("key_push_token_sent", false);
    }

    private void onInstanceIdResult(InstanceIdResult result) {
        savePushToken(result.getToken());
    }

    private org.reactivestreams.Publisher<Response<Void>> registerPushToken(String refreshedToken) throws Exception {
        return pushApi.uploadToken(new TokenRequest(refreshedToken));
    }

    /**
     * A non-successful response stores false, so the next syncPushToken retries. A network error
     * goes to the error consumer instead and leaves the flag unchanged.
     */
    private void onPushTokenRegistered(Response response) throws Exception {
        Log.d("PushTokenManager", "Firebase Token Sent: " + response.isSuccessful());
        setPushTokenSent(response.isSuccessful());
    }

    public String getPushToken() {
        return preferences.getString("key_push_token", null);
    }

    public void syncPushToken() {
        // Once the flag is true nothing is uploaded again, even after savePushToken stores a new
        // token, until setPushTokenSent(false) is called.
        if (isPushTokenSent()) return;

        String refreshedToken = getPushToken();
        // Without a stored token, only fetch and store it; it is sent on a later call
        if (KeyboardUtils.isEmpty(refreshedToken)) {
            FirebaseInstanceId.getInstance()
                    .getInstanceId()
                    .addOnSuccessListener(result -> onInstanceIdResult(result));
        } else {
            io.reactivex.Flowable
                    .just(refreshedToken)
                    .flatMap(s -> registerPushToken(s))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(
                            response -> onPushTokenRegistered(response),
                            throwable -> Log.e("PushTokenManager", "Failed sendPushToken!", throwable)
                    );
        }
    }

    @SuppressLint("ApplySharedPref")
    public void savePushToken(String pushToken) {
        // commit writes synchronously, so a following syncPushToken sees the token.
        preferences.edit().putString("key_push_token", pushToken).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setPushTokenSent(boolean isSent) {
        preferences.edit().putBoolean("key_push_token_sent", isSent).commit();
    }
}
