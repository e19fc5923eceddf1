/*
 * Actions the verification screen forwards to its presenter: submitting a step's attachment,
 * asking to capture a side, and passing on a picked file path for a side.
 */
package com.prirenia.wallet.presentation.scandocument.documentverification;

import androidx.annotation.NonNull;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.common.state.ImageSide;
import com.prirenia.wallet.data.models.Attachment;

public interface DocumentVerificationPresenter extends Presenter {

  void submitDocument(@NonNull Attachment document);

  void requestCapture(@NonNull ImageSide side);

  void setDocumentPathFromPicker(@NonNull ImageSide side, @NonNull String path);

}
