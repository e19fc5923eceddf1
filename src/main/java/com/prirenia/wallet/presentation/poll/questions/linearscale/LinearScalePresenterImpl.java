/*
 * Configures a LinearScaleView from one linear-scale question: start sets the range, end labels
 * and enabled state, and submit restores any saved position.
 */
package com.prirenia.wallet.presentation.poll.questions.linearscale;

import com.prirenia.wallet.data.models.LinearScale;

public class LinearScalePresenterImpl implements LinearScalePresenter {
    private LinearScaleView view;
    private LinearScale question;

    LinearScalePresenterImpl(LinearScaleView view, final LinearScale question) {
        this.view = view;
        this.question = question;

        view.attachPresenter(this);
    }

    @Override
    public void start() {
        // QuestionMapper keeps the highest weight in low and the lowest in high.
        view.configureRange(question.getHigh().getWeight(), question.getLow().getWeight());
        // Labels follow the same swap as the range, so each text sits at the end whose weight it
        // belongs to.
        view.setLabels(question.getHigh().getLabel(), question.getLow().getLabel());
        view.setSeekBarEnabled(question.isRequired());
    }

    @Override
    public void stop() {

    }

    @Override
    public void submit() {
        int progress = question.getSelection();

        // A negative selection leaves the bar where it is.
        if (progress >= 0) {
            view.setProgress(progress);
        }
    }
}
