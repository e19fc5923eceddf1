/*
 * On start, loads an address string from AppApi.fetchDeviceId and shows it both as text and as a
 * QR bitmap built with ZXing. The fetch runs on the io scheduler and delivers on the main thread.
 * Its subscription is kept in a CompositeDisposable that stop clears. The copy confirmation passes
 * straight through to the view.
 */
package com.prirenia.wallet.presentation.receive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirenia.wallet.net.service.AppApi;

import io.reactivex.disposables.CompositeDisposable;

public class ReceivePresenterImpl implements ReceivePresenter {

    private ReceiveView view;
    private final AppApi accountRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReceivePresenterImpl(ReceiveView view, AppApi accountRepository) {
        this.view = view;
        this.accountRepository = accountRepository;
        this.view.attachPresenter(this);
    }

    @Override
    public void start() {
        // Results are observed on the main thread because loadAccountAddress updates views.
        io.reactivex.disposables.Disposable disposable = accountRepository
                .fetchDeviceId()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::loadAccountAddress, this::handleError);
        disposables.add(disposable);
    }

    @Override
    public void onAddressCopied() {
        view.showCopiedToast();
    }

    private void loadAccountAddress(String address) throws Exception {
        view.showAddress(address);
        view.showQrCode(generateQrCode(address));
    }

    private Bitmap generateQrCode(String address) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            // Asks ZXing for a 384 by 384 matrix; the bitmap size then comes from the width and
            // height the matrix reports.
            com.google.zxing.common.BitMatrix qrCode = qrCodeWriter.encode(address, com.google.zxing.BarcodeFormat.QR_CODE,
                    384, 384);

            int qrCodeWidth = qrCode.getWidth();
            int qrCodeHeight = qrCode.getHeight();

            // RGB_565 has no alpha channel, which pure black and white pixels do not need.
            Bitmap qrCodeBitmap = Bitmap.createBitmap(
                    qrCodeWidth, qrCodeHeight, Bitmap.Config.RGB_565);
            for (int x = 0; x < qrCodeWidth; x++) {
                for (int y = 0; y < qrCodeHeight; y++) {
                    final int argb = qrCode.get(x, y)
                            ? Color.BLACK : Color.WHITE;
                    qrCodeBitmap.setPixel(x, y, argb);
                }
            }

            return qrCodeBitmap;
        } catch (WriterException e) {
            Log.e("ReceivePresenter", "Error creating QR");
        }
        return null;
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * Failures are only logged; the view keeps whatever it showed before.
     */
    private void handleError(Throwable t) throws Exception {
        Log.e("ReceivePresenter", "Error loading account name");
    }
}
