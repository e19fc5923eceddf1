/*
 * Runs the capture step. A tap on either capture control asks the presenter, which opens the
 * camera screen for a result. A successful photo goes to the presenter, which opens a
 * ReceiptDialogFragment with this fragment as its listener. When the dialog confirms, the
 * presenter asks for compression. Compression runs off the main thread, then hands the compressed
 * and original paths to presenter.discardImages. discardImages deletes the originals and calls
 * navigateToReview, which forwards to the host navigator.
 */
package com.prirenia.wallet.presentation.receipts.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.presentation.receipts.ReceiptStepsNavigator;
import com.prirenia.wallet.presentation.receipts.camera.ReceiptCameraActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

public class ReceiptCaptureFragment extends BaseFragment implements ReceiptCaptureView, ReceiptDialogFragment.ReceiptDialogListener {
    private ReceiptCapturePresenter presenter;
    private ReceiptStepsNavigator navigator;

    /**
     * Holds the running compression work so that onDestroyView can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Request code that ties the camera result in onActivityResult to openCamera.
     */
    private static final int REQUEST_PHOTO = 1;

    /**
     * Each call builds its own compressor at quality 75 and returns a Flowable that emits the
     * compressed copy of one file. The original path is deleted later by discardImages.
     */
    private io.reactivex.Flowable<File> compressImage(String path) {
        id.zelory.compressor.Compressor compressor = new id.zelory.compressor.Compressor(getContext());
        compressor.setQuality(75);
        return compressor.compressToFileAsFlowable(new File(path));
    }

    @Override public void compressImages(final List<String> images) {
        // toList gathers every compressed path into a single list. If any file fails,
        // onCompressError runs and no file is deleted and no navigation happens. Compression runs
        // on the io scheduler, and the result comes back on the main thread because it touches the
        // presenter and view.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.fromIterable(images)
                .flatMap(this::compressImage)
                .map(File::getPath)
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(compressedImages -> onImagesDiscarded(images, compressedImages),
                        throwable -> onCompressError(throwable));

        // Registered so that clearing the container in onDestroyView stops results from reaching a
        // destroyed view.
        disposables.add(disposable);
    }

    /**
     * The compressed list is passed first, as the one kept, and the originals second, as the ones
     * deleted. For example, originals ["a.jpg"] compressed to ["x/a.jpg"] delete a.jpg and send
     * ["x/a.jpg"] to review.
     */
    private void onImagesDiscarded(List originalImages, List compressedImages) throws Exception {
        presenter.discardImages(compressedImages, originalImages);
    }

    private void onCompressError(Throwable error) throws Exception {
        // Any compression failure shows the same short message, whatever the cause.
        Toast.makeText(getContext(), "Error reading file", Toast.LENGTH_SHORT).show();
    }

    @Override public void openCamera() {
        Intent cameraIntent = ReceiptCameraActivity.newIntent(getContext());
        // The result comes back to onActivityResult under REQUEST_PHOTO.
        startActivityForResult(cameraIntent, REQUEST_PHOTO);
    }

    @Override public void onReceiptsConfirmed(List<String> images) {
        // Called by the dialog's continue button with the dialog's current image list.
        presenter.confirmImages(images);
    }

    /**
     * The arguments bundle is empty, and the fragment reads no arguments.
     */
    public static ReceiptCaptureFragment newInstance() {
        Bundle arguments = new Bundle();

        ReceiptCaptureFragment fragment = new ReceiptCaptureFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ReceiptStepsNavigator, or this cast throws
        // ClassCastException.
        navigator = (ReceiptStepsNavigator) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter registers itself through attachPresenter from its constructor.
        new ReceiptCapturePresenterImpl(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_capture, container, false);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result opens the dialog. Any code other than OK and 10 is
                    // ignored.
                    presenter.onImageCaptured(ReceiptCameraActivity.getImagePath(data));
                }

                // the camera screen reports missing permissions with result code 10
                if (resultCode == 10) {
                    Toast.makeText(getContext(), getString(R.string.error_permissions),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override public void onDialogCancelled() {
        // The presenter's cancel handler has an empty body, so cancelling leaves this screen as it
        // was.
        presenter.onCaptureCancelled();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose keeps the container usable if the view is created again.
        presenter.stop();
        disposables.clear();
    }

    @Override public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding the activity.
        navigator = null;
    }

    @Override public void attachPresenter(ReceiptCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button and the image both trigger the same capture request.
        Button btnCapture = (Button) view.findViewById(R.id.btn_capture);
        btnCapture.setOnClickListener(this::onCaptureClick);

        ImageView btnImageCapture = (ImageView) view.findViewById(R.id.img_capture_receipt);
        btnImageCapture.setOnClickListener(this::onCapturePhotoClick);

        // Called after the listeners are set. The presenter's start is empty.
        presenter.start();
    }

    private void onCaptureClick(View view) {
        presenter.requestCapture();
    }

    private void onCapturePhotoClick(View view) {
        presenter.requestCapture();
    }

    @Override public void showImageDialog(String receiptPath) {
        // The activity's fragment manager is used. Any earlier dialog tagged "dialog" is removed
        // in the same transaction that shows the new one, so only one is ever open.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ReceiptDialogFragment newFragment = ReceiptDialogFragment.newInstance(receiptPath);
        // The listener is set directly on the instance and not stored in the arguments.
        newFragment.setListener(this);
        newFragment.show(ft, "dialog");
    }

    @Override public void navigateToReview(List<String> images) {
        // Uses the navigator set in onAttach, so this must run while the fragment is attached.
        navigator.showReviewImages(images);
    }
}
