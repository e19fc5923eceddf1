/*
 * Shows the photos taken so far in a horizontal pager that snaps to one image at a time. It starts
 * with the single path from its arguments. The add button opens the camera again and appends each
 * successful photo. The add button is hidden once five images are present. Deleting through the
 * adapter removes the image and its file, and an empty list closes the dialog as a cancel.
 * Continue hands the current list to the listener, and cancel just reports the cancellation. In
 * both cases the dialog is dismissed first.
 */
package com.prirenia.wallet.presentation.receipts.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.receipts.camera.ReceiptCameraActivity;
import com.prirenia.wallet.ui.StepIndicatorDecoration;

import java.util.Collections;
import java.util.List;

public class ReceiptDialogFragment extends DialogFragment implements ReceiptImagesAdapter.ReceiptImageListener {
    private static final String ARG_RECEIPT_PATH = "arg_receipt_path";

    /**
     * Request code for the camera screen this dialog starts itself, checked in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 1;

    /**
     * Implemented by the capture fragment, which is told either the final image list or that the
     * user gave up.
     */
    interface ReceiptDialogListener {
        void onReceiptsConfirmed(List<String> images);
        void onDialogCancelled();
    }

    private RecyclerView imageList;
    private ReceiptImagesAdapter adapter;
    private ReceiptDialogListener listener;
    private Button addButton;

    public static ReceiptDialogFragment newInstance(String path) {
        ReceiptDialogFragment newFragment = new ReceiptDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_RECEIPT_PATH, path);
        newFragment.setArguments(arguments);

        return newFragment;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_receipt, null, false);

        imageList = (RecyclerView) view.findViewById(R.id.list_receipt_images);
        new PagerSnapHelper().attachToRecyclerView(imageList);
        imageList.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        imageList.addItemDecoration(new StepIndicatorDecoration());

        adapter = new ReceiptImagesAdapter(this);
        imageList.setAdapter(adapter);

        // The dialog opens with exactly one image, the path passed to newInstance.
        adapter.setImages(Collections.singletonList(getArguments().getString(ARG_RECEIPT_PATH)));

        addButton = (Button) view.findViewById(R.id.btn_add_image);
        addButton.setOnClickListener(this::onAddClick);

        Button confirmButton = (Button) view.findViewById(R.id.btn_continue);
        confirmButton.setOnClickListener(this::onConfirmClick);

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        // The buttons come from the inflated layout, so the builder adds none of its own.
        return new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The new photo is appended, the list scrolls to it, and the add button is
                    // rechecked. For example, going from 3 to 4 images scrolls to index 3 and
                    // keeps the button visible because 4 < 5.
                    adapter.addImage(ReceiptCameraActivity.getImagePath(data));
                    imageList.scrollToPosition(adapter.getItemCount() - 1);
                    updateAddButton(adapter.getItemCount());
                }

                // the camera screen reports missing permissions with result code 10
                if (resultCode == 10) {
                    Toast.makeText(getContext(), getString(R.string.error_permissions),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * removeImage also deletes the file on disk.
     */
    @Override public void onImageDeleted(int index) {
        adapter.removeImage(index);

        updateAddButton(adapter.getItemCount());

        // Once the last image is deleted, nothing is left to confirm, so the dialog closes and
        // reports a cancel.
        if (adapter.getItemCount() == 0) {
            dismiss();
            listener.onDialogCancelled();
        }
    }

    private void onAddClick(View v) {
        openCamera();
    }

    private void openCamera() {
        Intent cameraIntent = ReceiptCameraActivity.newIntent(getContext());
        startActivityForResult(cameraIntent, REQUEST_PHOTO);
    }

    private void onConfirmClick(View v) {
        dismiss();
        // The listener gets the adapter's own list object, not a copy.
        listener.onReceiptsConfirmed(adapter.getImages());
    }

    private void onCancelClick(View v) {
        dismiss();
        listener.onDialogCancelled();
    }

    private void updateAddButton(int imageCount) {
        // Counts 0 to 4 show the button and 5 or more hide it, which caps the photos added this
        // way at five.
        addButton.setVisibility(imageCount < 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Must be called before any button or delete action, or the listener calls throw
     * NullPointerException.
     */
    void setListener(ReceiptDialogListener listener) {
        this.listener = listener;
    }
}
