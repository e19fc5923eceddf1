/*
 * Shows a barcode scanner under the default toolbar and delegates scanning to a CaptureManager
 * configured from the launching intent and the saved state. Each lifecycle callback is forwarded
 * to the manager after the superclass call. Key presses go to the barcode view first, and default
 * handling runs only when the view does not consume them.
 */
package com.prirenia.wallet.presentation.qrcode;

import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.prirenia.wallet.R;
import com.prirenia.wallet.base.ToolbarActivity;

public class ScanQrActivity extends ToolbarActivity {

    private CaptureManager capture;

    private DecoratedBarcodeView barcodeView;

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        setupDefaultToolbar(true);
        setTitleRes(R.string.scan_qr_title);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        capture = new CaptureManager(this, barcodeView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding immediately; the capture manager handles the scan result.
        capture.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the capture manager store its own state, which initializeFromIntent reads back
        // after recreation.
        capture.onSaveInstanceState(outState);
    }
}
