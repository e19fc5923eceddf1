/*
 * Contract the capture presenter uses to drive the capture fragment: dialog, compression, camera,
 * and navigation to review.
 */
package com.prirenia.wallet.presentation.receipts.capture;

import com.prirenia.wallet.base.PresenterView;

import java.util.List;

public interface ReceiptCaptureView extends PresenterView<ReceiptCapturePresenter> {
    void showImageDialog(String path);
    void compressImages(List<String> images);
    void navigateToReview(List<String> images);
    void openCamera();
}
