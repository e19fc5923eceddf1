/*
 * Drives a MultipleChoiceView from one single-answer question: start lays out the options and sets
 * whether they accept input, and submit restores a saved answer.
 */
package com.prirenia.wallet.presentation.poll.questions.multiplechoice;

import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.data.models.MultipleChoice;

public class MultipleChoicePresenterImpl implements MultipleChoicePresenter {
    private MultipleChoiceView view;
    private MultipleChoice question;

    MultipleChoicePresenterImpl(final MultipleChoiceView view, final MultipleChoice question) {
        this.view = view;
        this.question = question;

        view.attachPresenter(this);
    }

    @Override
    public void start() {
        if (question.getOptions() != null) {
            boolean containLabel = false;
            for (final ChoiceOption option: question.getOptions()) {
                // One option with a non-empty value switches the whole grid to the two-column
                // labelled layout.
                if (option.getValue() != null && !option.getValue().isEmpty()) {
                    containLabel = true;
                    break;
                }
            }

            view.showOptions(question.getOptions(), containLabel);
        }

        // Options accept input only when the question reports itself required.
        view.setInteractive(question.isRequired());
    }

    @Override
    public void stop() {

    }

    @Override
    public void submit() {
        int selectedIndex = question.getSelectedIndex();

        // With no saved answer (a negative index) the submit state is left as it is rather than
        // turned off.
        if (selectedIndex >= 0) {
            view.setSelectedIndex(selectedIndex);
            view.setSubmitEnabled(true);
        }
    }
}
