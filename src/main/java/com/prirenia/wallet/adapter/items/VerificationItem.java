/*
 * Wraps an Attachment as a verification row whose layout depends on the attachment's side. Rows
 * match when layout and owner side agree, and isContentSame always returns false.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.data.models.Attachment;

public class VerificationItem extends RowItem {

    private final Attachment verification;

    public VerificationItem(Attachment verification) {
        this.verification = verification;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        return false;
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item)) {
            return false;
        }

        return verification.getOwner() == ((VerificationItem) item).verification.getOwner();
    }

    public Attachment getVerification() {
        return verification;
    }

    @Override
    public int getLayoutResId() {
        // A SELFIE owner picks the selfie layout, and every other owner, including null, picks the
        // document layout. Because of this, isSameLayout already separates selfie rows from
        // document rows.
        return verification.getOwner() == ImageSide.SELFIE ? R.layout.row_selfie : R.layout.row_document_verification;
    }

}
