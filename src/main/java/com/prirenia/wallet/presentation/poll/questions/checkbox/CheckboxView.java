/*
 * Lists what the checkbox presenter asks of its screen: laying out options, reporting and
 * restoring checked ids, and turning input on or off.
 */
package com.prirenia.wallet.presentation.poll.questions.checkbox;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.ChoiceOption;

import java.util.List;

public interface CheckboxView extends PresenterView<CheckboxPresenter> {
    void showOptions(final ChoiceOption[] options, boolean withLabel);

    void onSelectionChanged(final List<Integer> ids, boolean hasSelection);

    void setSelectedIds(List<Integer> selectedIds);

    void setInteractive(boolean interactive);
}
