/*
 * Lists everything the poll presenter can ask of its screen: whole-screen states (loading,
 * content, load error, create-match error), question display with or without animation, company
 * and reward header details, button visibility and enabling, error and confirmation dialogs, and
 * navigation to the success or disqualified screens or closing.
 */
package com.prirenia.wallet.presentation.poll;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Payment;
import com.prirenia.wallet.data.models.Question;

public interface PollView extends PresenterView<PollPresenter> {

    void showLoading();

    void hideLoadProgress();

    void showContent();

    void showMatchNotFound();

    void showMessage(String message);

    void showLoadError();

    void showQuestion(Question question, boolean animate);

    void setSubmitEnabled2(boolean enabled);

    void setCompanyLogo(String imageUrl);

    void setCompanyNameAndRating(String companyName, String companyRating);

    void setDescription(String description);

    void setSubmitVisible(boolean visible);

    void setImages(String[] imageUrls);

    void setPrompt(String prompt);

    void setImagesVisible(boolean visible);

    void navigateToSuccess(Payment payment);

    void navigateToDisqualified();

    void confirmExit();

    void showConnectionError();

    void setProgressVisible(boolean visible);

    void setBackVisible(boolean visible);

    void showRewardInfo(Payment payment);

    void showRewardCurrency(Payment payment);

    void showSubmitError();

    void showNextQuestion(Question question);

    void showCreateMatchError();

    void showSubmitConfirm(Payment payment);

    void closeScreen();
}
