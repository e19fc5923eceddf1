/*
 * Coordinates the verification steps between the view and SaveBatchUseCase. Submitted attachments
 * pile up in documents, and each submission either moves the view on or, once the last step
 * arrives, uploads the whole batch. start subscribes to a load state subject that the use case
 * also receives as its listener, turning LOADING into a processing flag on the view. stop clears
 * all subscriptions.
 */
package com.prirenia.wallet.presentation.scandocument.documentverification;

import android.util.Log;

import androidx.annotation.NonNull;

import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.common.state.LoadState;
import com.prirenia.wallet.data.models.Attachment;
import com.prirenia.wallet.domain.usecase.SaveBatchUseCase;
import com.prirenia.wallet.net.response.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class DocumentVerificationPresenterImpl
        implements DocumentVerificationPresenter  {

    /**
     * Starts at IDLE, and as a BehaviorSubject it hands each new subscriber the latest state
     * first, so starting clears the processing flag.
     */
    private final BehaviorSubject<LoadState> state = BehaviorSubject.createDefault(LoadState.IDLE);
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final DocumentVerificationView view;
    private final SaveBatchUseCase verifyUseCase;
    /**
     * This list is never cleared or deduplicated, so a side submitted twice is uploaded twice.
     */
    private final List<Attachment> documents = new ArrayList<>();

    DocumentVerificationPresenterImpl(DocumentVerificationView view,
                                      SaveBatchUseCase verifyUseCase) {
        this.view = view;
        this.verifyUseCase = verifyUseCase;
        view.attachPresenter(this);
    }

    private void observeState(){
        final ImageSide[] sides = ImageSide.values();
        final Disposable subscription = state.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loadState -> updateLoadingState(sides, loadState));
        // The use case receives the subject itself and pushes its load states into it.
        verifyUseCase.setStateListener(state);
        disposables.add(subscription);
    }

    private void handleVerificationResult(ApiResponse response) throws Exception {
        if (response.isSuccessful()){
            view.finish();
        }else{
            view.showError(response.getMessage());
        }
    }

    private void updateLoadingState(@NonNull final ImageSide[] sides,
                                    @NonNull final LoadState loadState) throws Exception {
        switch (loadState){
            case IDLE:
            case COMPLETE:
            case ERROR:
                // The processing flag always goes on the row owned by the last declared ImageSide
                // constant; only LOADING sets it to true.
                view.setProcessing(sides[sides.length-1], false);
                break;
            case LOADING:
                view.setProcessing(sides[sides.length-1], true);
                break;
        }
    }

    private void uploadDocuments(@NonNull final Attachment[] list){
        // Stream errors are logged and their message is shown on screen.
        final Disposable disposable = verifyUseCase.executeWith(list)
            .subscribe(this::handleVerificationResult,
               err -> {
                Log.e("DocumentVerificationPre",
                "Error sending document verification", err);
                view.showError(err.getMessage());
               });
        disposables.add(disposable);
    }

    @Override
    public void submitDocument(@NonNull Attachment document) {
        documents.add(document);
        // With the seeded steps, FRONT and BACK each scroll on, and SELFIE makes the list FRONT,
        // BACK, SELFIE and sends all three.
        if (view.isLastDocument(document.getOwner())){
            final Attachment[] array = new Attachment[documents.size()];
            uploadDocuments(documents.toArray(array));
        }else
            view.scrollToNext();
    }

    @Override
    public void requestCapture(@NonNull ImageSide side) {
        view.showPicker(side);
    }

    @Override
    public void start() {
        observeState();
    }

    @Override
    public void stop() {
        // Called from the fragment's onDestroyView.
        disposables.clear();
    }

    @Override
    public void setDocumentPathFromPicker(@NonNull ImageSide side, @NonNull String path) {
        view.showDocumentPath(side, path);
    }

}
