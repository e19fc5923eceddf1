/*
 * Relays the capture view's events and keeps no state beyond the view. It also deletes the files
 * that compression has replaced.
 */
package com.prirenia.wallet.presentation.receipts.capture;

import java.io.File;
import java.util.List;

public class ReceiptCapturePresenterImpl implements ReceiptCapturePresenter {
    private final ReceiptCaptureView view;

    @Override public void onImageCaptured(String path) {
        view.showImageDialog(path);
    }

    @Override public void onCaptureCancelled() {
    }

    @Override public void confirmImages(List<String> images) {
        // An empty confirmation is dropped, with no compression and no navigation.
        if (images.isEmpty()) {
            return;
        }

        view.compressImages(images);
    }

    /**
     * Deletes every path in toDiscard that still exists, ignoring the result of delete, then opens
     * review with images. The fragment passes the compressed paths as images and the originals as
     * toDiscard.
     */
    @Override public void discardImages(List<String> images, List<String> toDiscard) {
        for (String path : toDiscard) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        view.navigateToReview(images);
    }

    @Override public void requestCapture() {
        // Captures always go through the camera screen, and start and stop are empty.
        view.openCamera();
    }

    @Override public void start() {
    }

    @Override public void stop() {
    }

    ReceiptCapturePresenterImpl(ReceiptCaptureView view) {
        this.view = view;
        // Registers with the view here, so the view has its presenter as soon as it builds one.
        view.attachPresenter(this);
    }
}
