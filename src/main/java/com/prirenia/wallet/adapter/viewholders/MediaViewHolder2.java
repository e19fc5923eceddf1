/*
 * Shows one verification attachment as a Glide-loaded preview with a camera button, a finish
 * button and a progress bar. While the attachment is selected, the progress bar shows and all
 * three controls are disabled. Camera and preview taps both go to the second constructor callback,
 * and finish taps go to the first.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirenia.wallet.GlideApp;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.items.RowItem;
import com.prirenia.wallet.adapter.items.VerificationItem;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.ui.Callback;

public class MediaViewHolder2 extends BaseViewHolder {

    private final ImageView mediaPreview;
    private final Button cameraButton;
    private final Button finishButton;
    private final ProgressBar progressBar;
    private final Callback<Attachment> finishListener;
    private final Callback<Attachment> cameraListener;

    public MediaViewHolder2(View itemView,
                            Callback<Attachment> finishListener,
                            Callback<Attachment> previewListener) {
        super(itemView);
        this.finishListener = finishListener;
        this.cameraListener = previewListener;

        this.mediaPreview = itemView.findViewById(R.id.img_preview);
        this.cameraButton = itemView.findViewById(R.id.btn_camera);
        this.finishButton = itemView.findViewById(R.id.btn_finish);
        this.progressBar = itemView.findViewById(R.id.progress_bar);
    }

    /**
     * Builds a fresh vector drawable on each call. bind calls it twice, once for the placeholder
     * and once for the error image, so both show the same selfie image.
     */
    private Drawable placeholderDrawable(ImageSide side) {
        return VectorDrawableCompat.create(itemView.getResources(),
                R.drawable.ic_selfie,
                null);
    }

    private void onCameraClick(Attachment attachment, View view) {
        cameraListener.accept(attachment);
    }

    private void onPreviewClick(Attachment attachment, View view) {
        cameraListener.accept(attachment);
    }

    private void onFinishClick(Attachment attachment, View view) {
        finishListener.accept(attachment);
    }

    @Override
    public void bind(RowItem item) {
        Attachment attachment = ((VerificationItem) item).getVerification();

        // getName is the load source. Glide shows the placeholder while loading and the error
        // drawable if the load fails.
        GlideApp.with(mediaPreview)
                .load(attachment.getName())
                .placeholder(placeholderDrawable(attachment.getOwner()))
                .error(placeholderDrawable(attachment.getOwner()))
                .into(mediaPreview);

        progressBar.setVisibility(attachment.isSelected() ? View.VISIBLE : View.GONE);
        finishButton.setEnabled(!attachment.isSelected());
        cameraButton.setEnabled(!attachment.isSelected());
        mediaPreview.setEnabled(!attachment.isSelected());
        // The finish button appears only once the attachment has a non-empty name. null is tested
        // first so that isEmpty is never called on null.
        finishButton.setVisibility(attachment.getName() == null || attachment.getName().isEmpty() ? View.GONE : View.VISIBLE);

        // All three listeners capture the current attachment, so they are rebound on every bind to
        // follow view recycling.
        cameraButton.setOnClickListener( view -> onCameraClick(attachment, view));
        mediaPreview.setOnClickListener( view -> onPreviewClick(attachment, view));
        finishButton.setOnClickListener( view -> onFinishClick(attachment, view));
    }
}
