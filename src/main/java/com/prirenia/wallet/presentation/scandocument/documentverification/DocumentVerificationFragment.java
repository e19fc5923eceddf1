/*
 * Presents the verification steps and carries out the presenter's UI commands. onCreate builds the
 * presenter, whose constructor registers itself back through attachPresenter; onViewCreated builds
 * the list and adapter and then starts the presenter, and onDestroyView stops it. A row's submit
 * goes to presenter.submitDocument, which either scrolls on or uploads. A row's retake goes to
 * requestCapture, which returns as showPicker, and the picked path then travels through
 * setDocumentPathFromPicker and showDocumentPath into the adapter.
 */
package com.prirenia.wallet.presentation.scandocument.documentverification;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.prirenia.wallet.R;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.domain.usecase.SaveBatchUseCase;
import com.prirenia.wallet.utils.KeyboardUtils;

/**
 * Shows the steps as a horizontal list that moves only from code. The presenter is created in onCreate.
 */
public class DocumentVerificationFragment extends BaseFragment
    implements DocumentVerificationView {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private DocumentStepAdapter adapter;
    private DocumentVerificationPresenter presenter;

    private void submitDocumentItem(@NonNull Attachment document) {
        presenter.submitDocument(document);
    }

    private void requestDocumentCapture(Attachment document){
        presenter.requestCapture(document.getOwner());
    }

    /**
     * The side is captured when the dialog is built, so the picked path is routed back to the row
     * that asked for it.
     */
    private void onPhotoPicked(@NonNull ImageSide side, com.vansuita.pickimage.bean.PickResult selection){
        presenter.setDocumentPathFromPicker(side, selection.getPath());
    }

    /**
     * The sign-up flag is kept in the arguments bundle, which the fragment retains across
     * recreation.
     */
    public static DocumentVerificationFragment newInstance(boolean isSignUp){
        final Bundle args = new Bundle();
        args.putBoolean("arg_is_sign_up", isSignUp);

        final DocumentVerificationFragment fragment = new DocumentVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DocumentVerificationFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, before any view exists, so the presenter and the
        // documents it has collected outlast recreation of the view.
        presenter = new DocumentVerificationPresenterImpl(this, new SaveBatchUseCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_document_verification, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Steps advance only programmatically, not by swiping.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false){
            @Override public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView = view.findViewById(R.id.list_verification);
        recyclerView.setLayoutManager(layoutManager);

        // PagerSnapHelper makes the list settle on one item at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Submit forwards the row's whole attachment to the presenter; retake forwards only its
        // side.
        adapter = new DocumentStepAdapter(item -> submitDocumentItem(item), item -> requestDocumentCapture(item));
        recyclerView.setAdapter(adapter);

        // Started only after the adapter is set, because the presenter's state updates call
        // setProcessing, which goes through the adapter.
        presenter.start();
    }

    @Override
    public void attachPresenter(DocumentVerificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish() {
        // Reached only from a successful upload response, so the launching activity receives
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void scrollToNext() {
        // Targets one position past the first visible row; for example, while FRONT at 0 is
        // showing it jumps to BACK at 1, without animation.
        final int nextPosition = layoutManager.findFirstVisibleItemPosition() + 1;
        recyclerView.scrollToPosition(nextPosition);
    }

    @Override
    public void showError(@NonNull String message) {
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext())
            .setTitle(R.string.error_generic_title)
            .setMessage(KeyboardUtils.isEmpty(message)
                ? getString(R.string.error_unknown)
                : message)
            .setPositiveButton(R.string.ok, null)
            .show();
    }

    @Override
    public void showDocumentPath(@NonNull ImageSide side, @NonNull String path) {
        adapter.setDocumentPath(side, path);
    }

    @Override
    public void showPicker(@NonNull ImageSide side) {
        final com.vansuita.pickimage.bundle.PickSetup config = new com.vansuita.pickimage.bundle.PickSetup();
        config.setSystemDialog(true);
        // Selfies may come only from the camera; the other sides may also come from the gallery.
        if (side == ImageSide.SELFIE)
            config.setPickTypes(com.vansuita.pickimage.enums.EPickType.CAMERA);
        else
            config.setPickTypes(com.vansuita.pickimage.enums.EPickType.CAMERA, com.vansuita.pickimage.enums.EPickType.GALLERY);

        com.vansuita.pickimage.dialog.PickImageDialog.build(config)
            .setOnPickResult(p -> onPhotoPicked(side, p))
            .show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void setProcessing(@NonNull ImageSide side, boolean processing) {
        // The processing state is stored as the selected flag of that side's row attachment.
        adapter.setDocumentFlag(side, processing);
    }

    @Override
    public boolean isLastDocument(@NonNull ImageSide side) {
        return adapter.isLastStep(side);
    }

}
