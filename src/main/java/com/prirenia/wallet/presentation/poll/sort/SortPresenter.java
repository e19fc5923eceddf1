/*
 * Adds two steps to the base Presenter lifecycle: redisplaying a saved order, and receiving each
 * new order after a drag.
 */
package com.prirenia.wallet.presentation.poll.sort;

import com.prirenia.wallet.base.Presenter;
import com.prirenia.wallet.data.models.ChoiceOption;

import java.util.List;

public interface SortPresenter extends Presenter {
    void restoreOrder();
    void onOrderChanged(List<ChoiceOption> items);
}
