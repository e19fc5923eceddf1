/*
 * Lists what the multiple-choice presenter asks of its screen: laying out options, restoring a
 * chosen index, enabling submit and turning input on or off.
 */
package com.prirenia.wallet.presentation.poll.questions.multiplechoice;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.ChoiceOption;

public interface MultipleChoiceView extends PresenterView<MultipleChoicePresenter> {
    void showOptions(ChoiceOption[] options, boolean withLabel);

    void setSelectedIndex(int index);

    void setSubmitEnabled(boolean enabled);

    void setInteractive(boolean interactive);
}
