/*
 * Holds the login session. The login JWT is encrypted with SessionKeyStore, stored in the
 * pref_session preferences, then decrypted lazily and cached in memory. A pending JWT lives only
 * in memory, and the sign-up stage is stored as an int. ensureKeys runs before each encrypt or
 * decrypt so the key pair exists first, and any creation failure surfaces as KeysException. logout
 * wipes the memory fields, all pref_session keys, the analytics user id and the activity cache.
 */
package com.prirenia.wallet.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.AnalyticsHelper;
import com.prirenia.wallet.repository.ActivityRepositoryImpl;
import com.prirenia.wallet.utils.KeyboardUtils;

public class SessionManager {

    private static SessionManager instance;
    private SharedPreferences preferences;
    private JWT loginToken;
    private JWT pendingToken;

    private SessionManager() {
        preferences = WalletApp.getInstance().getSharedPreferences("pref_session", Context.MODE_PRIVATE);
    }

    /**
     * Key creation errors become KeysException, which ErrorMessageProvider maps to
     * error_encrypt_keys for login and sign-up.
     */
    private void ensureKeys() {
        if (SessionKeyStore.hasSessionKey()) return;

        try {
            SessionKeyStore.ensureSessionKey(WalletApp.getInstance());
        } catch (Exception e) {
            Log.d("SessionManager", "Error creating keys!");
            throw new KeysException("Error creating keys!");
        }
    }

    private String decryptToken(String cipherToken) {
        ensureKeys();

        if (KeyboardUtils.isEmpty(cipherToken)) {
            throw new IllegalArgumentException("Cannot decrypt empty or null!");
        }

        // Reached below API 19, where ensureSessionKey creates nothing.
        if (!SessionKeyStore.hasSessionKey()) {
            throw new IllegalStateException("Tried to decrypt without signing key!");
        }

        return SessionKeyStore.decryptSessionData(cipherToken);
    }

    private String encryptToken(String token) {
        ensureKeys();
        if (token == null) return null;

        // Without a key, null is returned. setLoginToken's putString with null then removes
        // key_login_token, so isLoggedIn returns false.
        if (!SessionKeyStore.hasSessionKey()) {
            return null;
        }

        return SessionKeyStore.encryptSessionData(token);
    }

    public static SessionManager getInstance() {
        // The whole lookup runs under the class lock, so concurrent first calls create only one
        // instance.
        synchronized (SessionManager.class) {
            if (instance == null) {
                synchronized (SessionManager.class) {
                    if (instance == null) {
                        instance = new SessionManager();
                    }
                }
            }

            return instance;
        }
    }

    private JWT getLoginToken() {
        // Decrypted once and cached. setLoginToken and logout clear this cache.
        if (loginToken == null && preferences.contains("key_login_token")) {
            String cipherToken = preferences.getString("key_login_token", null);

            // Decryption failures propagate as exceptions out of getEmail, getLoginTokenString and
            // isLoggedIn.
            loginToken = new JWT(
                    decryptToken(cipherToken)
            );
        }

        return loginToken;
    }

    @SuppressLint("ApplySharedPref")
    public void logout() {
        loginToken = null;
        pendingToken = null;

        // clear() also drops key_sign_up_progress. commit finishes the write before analytics and
        // the activity cache are reset.
        preferences.edit().clear().commit();
        AnalyticsHelper.setUserId(null);
        ActivityRepositoryImpl.getInstance().clearCache();
    }

    public String getEmail() {
        JWT token = getLoginToken();
        if (token == null) return null;

        return token.getClaim("email").asString();
    }

    public String getLoginTokenString() {
        JWT token = getLoginToken();
        return token == null ? null : token.toString();
    }

    public String getPendingTokenString() {
        return pendingToken == null ? null : pendingToken.toString();
    }

    public int getSignUpProgress() {
        return preferences.getInt("key_sign_up_progress", 0);
    }

    public boolean isPendingTokenValid() {
        // isExpired(0L) allows no clock leeway, so a token one second past its exp claim is
        // invalid.
        return pendingToken != null && !pendingToken.isExpired(0L);
    }

    public boolean isLoggedIn() {
        return getLoginTokenString() != null;
    }

    @SuppressLint("ApplySharedPref")
    public void setLoginToken(JWT token) {
        // The cache is reset after the write so the next getLoginToken decrypts what was just
        // stored.
        preferences.edit().putString("key_login_token", encryptToken(token.toString())).commit();
        loginToken = null;
    }

    public void setSignUpProgress(int stage) {
        preferences.edit().putInt("key_sign_up_progress", stage).apply();
    }

    /**
     * Kept only in memory, so it is lost when the process ends.
     */
    public void setPendingToken(String token) {
        pendingToken = new JWT(token);
    }
}
