/*
 * Declares the calls the profile question screen makes on its presenter: requesting to close and
 * saving the answered question list.
 */
package com.prirenia.wallet.presentation.profilequestion;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.data.models.Config;

import java.util.List;

public interface ProfileQuestionPresenter extends Presenter {

    void onCloseRequested();

    void saveAnswers(List<Config> answers);
}
