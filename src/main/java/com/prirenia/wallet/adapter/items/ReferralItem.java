/*
 * Pairs a MemoPayment with a code string for the share-referral row. Any two rows of this layout
 * are the same item, and content matches when code, amount and memo all agree.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.MemoPayment;

public class ReferralItem extends RowItem {

    private MemoPayment referral;
    private String code;

    public ReferralItem(final MemoPayment referral, final String code) {
        this.referral = referral;
        this.code = code;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        final ReferralItem that = (ReferralItem) item;
        // The flag starts false and only an equal code sets it, while the amount and memo checks
        // can only clear it. The code must be non-null on this side.
        boolean same = false;
        if (code.equals(that.code)) {
            same = true;
        }
        if (referral.getAmount().compareTo(that.referral.getAmount()) != 0) {
            same = false;
        }
        // The memo is compared with != rather than equals, so for object types only the same
        // reference counts as unchanged.
        if (referral.getMemo() != that.getReferral().getMemo()) {
            same = false;
        }
        return same;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return true;
    }

    public String getCode() {
        return code;
    }

    public MemoPayment getReferral() {
        return referral;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_share_referral;
    }

}
