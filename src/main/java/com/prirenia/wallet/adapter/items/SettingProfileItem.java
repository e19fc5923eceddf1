/*
 * Holds an int value and an enabled flag for the setting-profile-values row. Both isSameItem and
 * isContentSame always return false, so these rows never match, even when the value and the flag
 * agree.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;

public class SettingProfileItem extends RowItem {

    private int value;
    private boolean enabled;

    public SettingProfileItem(final int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        return false;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_setting_profile_values;
    }
}
