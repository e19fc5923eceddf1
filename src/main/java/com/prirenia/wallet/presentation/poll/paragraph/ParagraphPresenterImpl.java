/*
 * Holds the paragraph question, pushes its fields to the view and checks each edit against the
 * question's limit.
 */
package com.prirenia.wallet.presentation.poll.paragraph;

import com.prirenia.wallet.data.models.ParagraphQuestion;

public class ParagraphPresenterImpl implements ParagraphPresenter {
    private ParagraphView view;
    private ParagraphQuestion question;

    ParagraphPresenterImpl(ParagraphView view, ParagraphQuestion question) {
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
        // Compares character count with getWordCount; with a limit of 200, submit is allowed for 1
        // to 200 characters, and 0 or 201 are refused.
        boolean valid = answer.length() <= question.getWordCount();
        view.showAnswer(answer, !answer.isEmpty() && valid);
    }

    @Override
    public void start() {
        view.setHint(question.getHint());
        view.setLabel(question.getLabel());
        view.setMaxLength(question.getWordCount());
        // The field is editable only when the question reports itself as required.
        view.setInputEnabled(question.isRequired());
    }

    @Override
    public void stop() {

    }
}
