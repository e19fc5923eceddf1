/*
 * Holds the short-answer question, pushes its fields to the view and checks each edit against its
 * maximum length.
 */
package com.prirenia.wallet.presentation.poll.shortanswer;

import com.prirenia.wallet.data.models.ShortAnswer;

public class ShortAnswerPresenterImpl implements ShortAnswerPresenter {
    private ShortAnswerView view;
    private ShortAnswer question;

    ShortAnswerPresenterImpl(ShortAnswerView view, ShortAnswer question) {
        this.view = view;
        this.question = question;
        // Registers with the view on construction, so the creator needs to keep no reference.
        view.attachPresenter(this);
    }

    @Override
    public void restoreAnswer() {
        view.setText(question.getAnswer());
    }

    @Override
    public void onTextChanged(String answer) {
        // With getMaxLength of 50, submit is allowed for 1 to 50 characters, and 0 or 51 are
        // refused.
        boolean valid = answer.length() <= question.getMaxLength();
        view.showAnswer(answer, !answer.isEmpty() && valid);
    }

    @Override
    public void start() {
        view.setHint(question.getHint());
        view.setLabel(question.getPrompt());
        view.setMaxLength(question.getMaxLength());
        // The field is editable only when the question reports itself as required.
        view.setInputEnabled(question.isRequired());
    }

    @Override
    public void stop() {

    }
}
