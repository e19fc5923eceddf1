/*
 * Shows one attachment row keyed by ImageSide (FRONT, BACK or SELFIE) from a VerificationItem. The
 * row has a title, a description, a Glide preview that uses a side-specific icon as placeholder
 * and error image, and select and confirm buttons. While the attachment is selected, a progress
 * bar shows and the buttons and preview are disabled. Select and preview taps go to selectListener
 * and confirm goes to confirmListener; confirm is shown only once a name value is present.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.VerificationItem;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.ui.Callback;

public class DocumentViewHolder extends BaseViewHolder {
    /**
     * Receives the attachment when confirm is tapped.
     */
    private final Callback<Attachment> confirmListener;
    /**
     * Receives the attachment from both the select button and the preview image.
     */
    private final Callback<Attachment> selectListener;

    private final TextView titleText;
    private final TextView descriptionText;
    private final ImageView previewImage;
    private final Button selectButton;
    private final Button confirmButton;
    private final ProgressBar progressBar;

    public DocumentViewHolder(View itemView, Callback<Attachment> confirmListener, Callback<Attachment> selectListener) {
        super(itemView);
        this.confirmListener = confirmListener;
        this.selectListener = selectListener;

        titleText = itemView.findViewById(R.id.text_title);
        descriptionText = itemView.findViewById(R.id.text_description);
        previewImage = itemView.findViewById(R.id.img_preview);
        selectButton = itemView.findViewById(R.id.btn_select);
        confirmButton = itemView.findViewById(R.id.btn_confirm);
        progressBar = itemView.findViewById(R.id.progress_bar);
    }

    /**
     * Returns a string resource for FRONT and BACK; SELFIE and any other side share the -1 result.
     */
    private int descriptionFor(ImageSide who) {
        switch (who) {
            case FRONT:
                return R.string.front_id_description;
            case BACK:
                return R.string.back_id_description;
            case SELFIE:
            default:
                return -1;
        }
    }

    /**
     * SELFIE and BACK get their own icons, while FRONT and any other side use the front document
     * icon. A new drawable is created on each call, so the placeholder and the error image each
     * get their own instance.
     */
    private Drawable previewIconFor(ImageSide who) {
        if (who == ImageSide.SELFIE) {
            return VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_selfie, null);
        } else if (who == ImageSide.BACK) {
            return VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_back_document, null);
        }

        return VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_front_document, null);
    }

    /**
     * Maps each of the three sides to its title resource, with -1 for any side outside them.
     */
    private int titleFor(ImageSide who) {
        switch (who) {
            case FRONT:
                return R.string.front_id_title;
            case BACK:
                return R.string.back_id_title;
            case SELFIE:
                return R.string.selfie_title;
            default:
                return -1;
        }
    }

    private void onSelectClicked(Attachment verification, View view) {
        selectListener.accept(verification);
    }

    private void onPreviewClicked(Attachment verification, View view) {
        selectListener.accept(verification);
    }

    private void onConfirmClicked(Attachment verification, View view) {
        confirmListener.accept(verification);
    }

    @Override
    public void bind(RowItem item) {
        Attachment verification = ((VerificationItem) item).getVerification();

        titleText.setText(titleFor(verification.getOwner()));
        descriptionText.setText(descriptionFor(verification.getOwner()));
        GlideUtils
                .with(previewImage)
                .load(verification.getName())
                .placeholder(previewIconFor(verification.getOwner()))
                .error(previewIconFor(verification.getOwner()))
                .into(previewImage);

        // isSelected locks the row: the progress bar shows and select, confirm and preview stay
        // disabled until a later bind clears the flag.
        progressBar.setVisibility(verification.isSelected() ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(!verification.isSelected());
        selectButton.setEnabled(!verification.isSelected());
        previewImage.setEnabled(!verification.isSelected());
        // Confirm is removed from the layout while the name is null or empty, so it only appears
        // after a value has been set.
        confirmButton.setVisibility(verification.getName() == null || verification.getName().isEmpty() ? View.GONE : View.VISIBLE);

        selectButton.setOnClickListener(v -> onSelectClicked(verification, v));
        previewImage.setOnClickListener(v -> onPreviewClicked(verification, v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(verification, v));
    }
}
