/*
 * Commands the verification presenter issues to its screen: move to the next step, finish, show a
 * path, an error or a picker for a side, toggle a side's processing state, and report whether a
 * side is the last step.
 */
package com.prirenia.wallet.presentation.scandocument.documentverification;

import androidx.annotation.NonNull;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.common.state.ImageSide;

public interface DocumentVerificationView extends PresenterView<DocumentVerificationPresenter> {

  void scrollToNext();

  void finish();

  void showDocumentPath(@NonNull ImageSide side, @NonNull String path);

  void showError(@NonNull String message);

  void showPicker(@NonNull ImageSide side);

  void setProcessing(@NonNull ImageSide side, boolean processing);

  boolean isLastDocument(@NonNull ImageSide side);

}
