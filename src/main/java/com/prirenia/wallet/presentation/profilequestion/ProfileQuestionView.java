/*
 * Declares the display operations the presenter drives on the profile question screen: showing
 * questions and results, toggling the save and progress widgets, and closing the screen.
 */
package com.prirenia.wallet.presentation.profilequestion;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Config;

import java.util.List;

public interface ProfileQuestionView extends PresenterView<ProfileQuestionPresenter> {

    void closeScreen();

    void setSaveEnabled(boolean enabled);

    void showSaveError();

    void setFormEnabled(boolean enabled);

    void setSaveProgressVisible(boolean visible);

    void showQuestions(List<Config> questions);

    void showSaveSuccess();

    void setLoadProgressVisible(boolean visible);

    void showLoadError();

    void setSaveButtonVisible(boolean visible);
}
