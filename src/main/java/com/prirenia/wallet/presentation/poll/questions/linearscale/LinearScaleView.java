/*
 * Lists the calls the linear-scale presenter makes on its screen: range, position, end labels and
 * whether the bar accepts input.
 */
package com.prirenia.wallet.presentation.poll.questions.linearscale;

import com.prirenia.wallet.base.PresenterView;

public interface LinearScaleView extends PresenterView<LinearScalePresenter> {
    void configureRange(int min, int max);
    void setProgress(int progress);
    void setLabels(String start, String end);
    void setSeekBarEnabled(boolean enabled);
}
