/*
 * Screen operations the receive presenter calls to display the address, its QR code and a copy
 * confirmation.
 */
package com.prirenia.wallet.presentation.receive;

import android.graphics.Bitmap;

import com.prirenia.wallet.base.PresenterView;

public interface ReceiveView extends PresenterView<ReceivePresenter> {

    void showAddress(String address);

    void showQrCode(Bitmap bitmap);

    void showCopiedToast();
}
