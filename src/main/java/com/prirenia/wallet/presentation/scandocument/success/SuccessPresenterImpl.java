/*
 * On start, fetches through ToggleSettingUseCase with FALSE and shows the result on the view;
 * onContinue picks the next screen from the sign-up flag given at construction.
 */
package com.prirenia.wallet.presentation.scandocument.success;

import android.util.Log;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.domain.usecase.ToggleSettingUseCase;
import com.prirenia.wallet.net.response.ApiResponse;

import io.reactivex.disposables.Disposable;

public class SuccessPresenterImpl implements SuccessPresenter {

  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  private final SuccessView view;
  private final boolean signUp;
  private final ToggleSettingUseCase userUseCase;

  SuccessPresenterImpl(SuccessView view,
                        boolean signUp,
                        ToggleSettingUseCase userUseCase) {
    this.view = view;
    this.signUp = signUp;
    this.userUseCase = userUseCase;
    view.attachPresenter(this);
  }

  /**
   * The body of a successful response is cast to Promotion and its max-entries value is shown as
   * text, so 5 becomes "5"; unsuccessful responses change nothing.
   */
  private void showUserPassId(ApiResponse result) throws Exception {
    if (result.isSuccessful()){
      final Promotion promotion = (Promotion) result.getBody();
      view.showPassId(String.valueOf(promotion.getMaxEntries()));
    }
  }

  @Override
  public void onContinue() {
    // The sign-up flow goes on to the menu; otherwise the host activity closes.
    if (signUp)
      view.openMenu();
    else
      view.close();
  }

  @Override public void start() {
    final Disposable disposable =
            userUseCase.executeWith(Boolean.FALSE)
                    .subscribe(this::showUserPassId, err -> Log.e("SuccessDocumentPresente",
        "Error getting user id!", err));
    disposables.add(disposable);
  }

  @Override public void stop() {
    disposables.clear();
  }

}
