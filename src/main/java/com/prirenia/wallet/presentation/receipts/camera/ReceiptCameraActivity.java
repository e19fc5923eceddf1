package com.prirenia.wallet.presentation.receipts.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes one receipt photo through the image picker's camera and returns it as a file of its own,
 * since the capture step deletes the photos it is given. A missing camera permission is reported
 * with result code 10, backing out with RESULT_CANCELED.
 */
public class ReceiptCameraActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGE_PATH = "com.prirenia.wallet.extras.extra_image_path";
    private static final int RESULT_NO_PERMISSION = 10;
    private static final int REQUEST_CAMERA = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, ReceiptCameraActivity.class);
    }

    public static String getImagePath(Intent data) {
        return data.getStringExtra(EXTRA_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing the picker without a photo ends this screen; a photo has finished it already.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof PickImageDialog && !isFinishing() && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState != null) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            setResult(RESULT_NO_PERMISSION);
            finish();
        }
    }

    private void openCamera() {
        PickSetup setup = new PickSetup();
        setup.setPickTypes(EPickType.CAMERA);
        PickImageDialog.build(setup).setOnPickResult(this::onPhotoTaken).show(this);
    }

    private void onPhotoTaken(PickResult result) {
        try {
            File photo = File.createTempFile("receipt", ".jpg", getCacheDir());
            try (InputStream in = new FileInputStream(result.getPath()); OutputStream out = new FileOutputStream(photo)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, photo.getPath()));
        } catch (IOException e) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
