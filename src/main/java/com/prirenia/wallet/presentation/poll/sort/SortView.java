/*
 * Operations the sort presenter calls: showing options, toggling reordering, reporting an id
 * order, and enabling submit after a restore.
 */
package com.prirenia.wallet.presentation.poll.sort;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.ChoiceOption;

import java.util.List;

public interface SortView extends PresenterView<SortPresenter> {
    void setInteractive(boolean enabled);
    void showOrder(List<Integer> order);
    void showItems(List<ChoiceOption> items);
    void showDone();
}
