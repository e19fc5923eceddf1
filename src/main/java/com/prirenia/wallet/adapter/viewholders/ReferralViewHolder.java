/*
 * Shows a referral offer, made up of a title, memo text and the referral code, with one button to
 * copy the code to the clipboard and one to share it.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.ReferralItem;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.common.state.NotificationChannel;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.utils.KeyboardUtils;

public class ReferralViewHolder extends BaseViewHolder {

    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView referralLinkView;
    private final MaterialButton copyButton;
    private final MaterialButton shareButton;

    public ReferralViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.text_title);
        this.descriptionView = itemView.findViewById(R.id.text_description);
        this.referralLinkView = itemView.findViewById(R.id.text_referral_link);
        this.copyButton = itemView.findViewById(R.id.btn_copy);
        this.shareButton = itemView.findViewById(R.id.btn_share);
    }

    /**
     * Copies the item's code, not the title, under the referral label, then confirms with a short
     * toast.
     */
    private void copyReferralLink(ReferralItem referralItem, View view) {
        KeyboardUtils.copyToClipboard(itemView.getContext(),
                itemView.getContext().getString(R.string.referral_copy_link_label),
                referralItem.getCode());

        Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
    }

    private void shareReferralLink(ReferralItem referralItem, View view) {
        // Sharing needs an Activity. When the row's context is not one, the tap does nothing and
        // gives no feedback.
        if (itemView.getContext() instanceof Activity) {
            KeyboardUtils.shareVia((Activity) itemView.getContext(), NotificationChannel.ALL, referralItem.getCode());
        }
    }

    @Override
    public void bind(RowItem item) {
        ReferralItem referralItem = (ReferralItem) item;
        MemoPayment referral = referralItem.getReferral();

        // The title string takes two format arguments in order: the amount text, then the code of
        // the referral's party. getParty must be non-null or this line throws.
        titleView.setText(itemView.getContext().getString(R.string.post_share_link_title,
                referral.getAmountText(),
                referral.getParty().getCode()));
        descriptionView.setText(referral.getMemo());
        referralLinkView.setText(referralItem.getCode());

        // Both buttons capture the current ReferralItem, so they are rebound on every bind.
        copyButton.setOnClickListener( view -> copyReferralLink(referralItem, view));
        shareButton.setOnClickListener( view -> shareReferralLink(referralItem, view));
    }
}
