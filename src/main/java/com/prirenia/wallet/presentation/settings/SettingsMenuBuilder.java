/*
 * Produces the ordered row list for the settings menu from three flags: whether the profile-values
 * row appears, whether the identity-verification row appears, and whether the profile-values
 * switch is checked. The fragment changes flags through the fluent package-private setters and
 * passes the builder to the adapter after each change.
 */
package com.prirenia.wallet.presentation.settings;

import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.SettingHeaderItem;
import com.prirenia.wallet.adapter.items.SettingItem;
import com.prirenia.wallet.adapter.items.SettingProfileItem;

import java.util.ArrayList;
import java.util.List;

public final class SettingsMenuBuilder {
    private boolean profileValuesVisible;
    private boolean identityVerificationVisible;
    private boolean profileValuesChecked;

    /**
     * Builds a new list on each call, so no earlier list is mutated. The group order is fixed:
     * account, optional verification, support, then privacy.
     */
    public List<RowItem> buildItems() {
        final List<RowItem> items = new ArrayList<>();
        items.add(new SettingHeaderItem(R.string.settings_group_account));
        items.add(new SettingItem(R.string.settings_option_account_resources));
        items.add(new SettingItem(R.string.settings_option_create_account));
        items.add(new SettingItem(R.string.settings_option_change_password));
        items.add(new SettingItem(R.string.settings_option_email_notifications));
        items.add(new SettingItem(R.string.settings_option_redeem));
        // The verification header appears only when at least one of its rows does. For example,
        // profile values visible with identity hidden yields the header plus the single switch
        // row.
        if (profileValuesVisible || identityVerificationVisible) {
            items.add(new SettingHeaderItem(R.string.settings_group_verification));
            if (profileValuesVisible) {
                items.add(new SettingProfileItem(R.string.settings_option_profile_values,
                        profileValuesChecked));
            }
            if (identityVerificationVisible) {
                items.add(new SettingItem(R.string.settings_option_verify_identity));
            }
        }
        items.add(new SettingHeaderItem(R.string.settings_group_support));
        items.add(new SettingItem(R.string.settings_option_help));
        items.add(new SettingItem(R.string.settings_option_terms_of_use));
        items.add(new SettingItem(R.string.settings_option_privacy_policy));
        // Logout is the only row given a color, the red text color resource.
        items.add(new SettingItem(R.string.settings_option_logout, R.color.colorTextSettingRed));
        items.add(new SettingHeaderItem(R.string.settings_group_privacy));
        items.add(new SettingItem(R.string.settings_option_remove_account));
        return items;
    }

    SettingsMenuBuilder setProfileValuesChecked(boolean profileValuesChecked) {
        this.profileValuesChecked = profileValuesChecked;
        return this;
    }

    SettingsMenuBuilder setProfileValuesVisible(boolean profileValuesVisible) {
        this.profileValuesVisible = profileValuesVisible;
        return this;
    }

    SettingsMenuBuilder setIdentityVerificationVisible(boolean identityVerificationVisible) {
        this.identityVerificationVisible = identityVerificationVisible;
        return this;
    }
}
