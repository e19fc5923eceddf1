/*
 * Holds a string resource id for the setting-header row. Both isSameItem and isContentSame always
 * return false, so no header ever matches another row.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;

public class SettingHeaderItem extends RowItem {

    private int textResId;

    public SettingHeaderItem(final int textResId) {
        this.textResId = textResId;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        return false;
    }

    public int getTextResId() {
        return textResId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_setting_header;
    }
}
