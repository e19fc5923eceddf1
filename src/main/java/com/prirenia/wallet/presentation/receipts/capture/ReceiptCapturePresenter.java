/*
 * Actions the capture screen forwards to its presenter: camera requests, a captured image, dialog
 * confirm or cancel, and cleanup of replaced files after compression.
 */
package com.prirenia.wallet.presentation.receipts.capture;

import com.prirenia.wallet.base.Presenter;

import java.util.List;

public interface ReceiptCapturePresenter extends Presenter {
    void onImageCaptured(String path);
    void onCaptureCancelled();
    void confirmImages(List<String> images);
    void requestCapture();
    void discardImages(List<String> images, List<String> discardedImages);
}
