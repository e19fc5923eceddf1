package com.vansuita.pickimage.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for PickImage's PickImageDialog (not served here), in place of the device's camera and
 * gallery: a dialog that lists the setup's sources; choosing one hands the listener the image file
 * set for that source (its path and the bitmap decoded from it). The files are set with
 * setImageFile by a test, or by the system properties pickimage.camera and pickimage.gallery (a
 * path each) for the start command. A source without a readable file gives no result, as when the
 * user backs out of the camera.
 */
public class PickImageDialog extends DialogFragment {

    private static final String ARG_SETUP = "pick_setup";
    private static final Map<EPickType, File> IMAGE_FILES = new EnumMap<>(EPickType.class);

    private IPickResult onPickResult;

    /** The picture the camera (or gallery) gives from now on; null goes back to the property. */
    public static void setImageFile(EPickType type, File file) {
        synchronized (IMAGE_FILES) {
            if (file == null) {
                IMAGE_FILES.remove(type);
            } else {
                IMAGE_FILES.put(type, file);
            }
        }
    }

    private static File imageFile(EPickType type) {
        synchronized (IMAGE_FILES) {
            File file = IMAGE_FILES.get(type);
            if (file != null) {
                return file;
            }
        }
        String path = System.getProperty("pickimage." + type.name().toLowerCase(java.util.Locale.ROOT));
        return path == null || path.isEmpty() ? null : new File(path);
    }

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SETUP, setup);
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        return show(activity.getSupportFragmentManager());
    }

    public PickImageDialog show(FragmentManager fragmentManager) {
        show(fragmentManager, PickImageDialog.class.getSimpleName());
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EPickType[] types = ((PickSetup) requireArguments().getSerializable(ARG_SETUP)).getPickTypes();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i] == EPickType.CAMERA ? "Camera" : "Gallery";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Choose")
                .setItems(names, (dialog, which) -> pick(types[which]))
                .create();
    }

    private void pick(EPickType type) {
        File file = imageFile(type);
        if (file == null || !file.canRead() || onPickResult == null) {
            return;
        }
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        onPickResult.onPickResult(new PickResult(bitmap, file.getPath()));
    }
}
