/*
 * Holds a label resource id and a color resource id for a settings row. Both comparisons always
 * return false, so no settings row matches another.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;

public class SettingItem extends RowItem {

    private int labelResId;
    private int colorResId;

    public SettingItem(final int labelResId) {
        this.labelResId = labelResId;
        // The one-argument constructor defaults the color to the normal text color resource, while
        // the two-argument constructor takes the color from the caller.
        this.colorResId = R.color.colorTextNormal;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        return false;
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public SettingItem(final int labelResId, final int color) {
        this.labelResId = labelResId;
        this.colorResId = color;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_setting_item;
    }

}
