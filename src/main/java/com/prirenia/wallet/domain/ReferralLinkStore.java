/*
 * Stores a single referral link in the pref_link preferences. saveReferralLink writes
 * asynchronously with apply, and getReferralLink returns null until a link has been saved.
 */
package com.prirenia.wallet.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirenia.wallet.WalletApp;

public final class ReferralLinkStore {

    public static String getReferralLink() {
        return getPreferences().getString("key_referral_link", null);
    }

    private static SharedPreferences getPreferences() {
        return WalletApp.getInstance().getSharedPreferences("pref_link", Context.MODE_PRIVATE);
    }

    public static void saveReferralLink(String link) {
        getPreferences().edit().putString("key_referral_link", link).apply();
    }
}
