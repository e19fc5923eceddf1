/*
 * Holds the checked option ids for one checkbox question and drives a CheckboxView: start seeds
 * them from the question and lays out the options, while onOptionChecked and submit report them
 * back to the view.
 */
package com.prirenia.wallet.presentation.poll.questions.checkbox;

import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.data.models.CheckboxQuestion;

import java.util.ArrayList;
import java.util.List;

public class CheckboxPresenterImpl implements CheckboxPresenter {
    private CheckboxView view;

    private List<Integer> selectedIds;
    private CheckboxQuestion question;

    CheckboxPresenterImpl(final CheckboxView view, final CheckboxQuestion question) {
        selectedIds = new ArrayList<>();

        this.view = view;
        this.question = question;

        view.attachPresenter(this);
    }

    @Override
    public void start() {
        if (question.getSelectedIndices() != null) {
            // Cleared first so a repeated start does not add the stored ids twice.
            selectedIds.clear();
            selectedIds.addAll(question.getSelectedIndices());
        }

        if (question.getOptions() != null) {
            boolean containLabel = false;
            for (final ChoiceOption option: question.getOptions()) {
                // One option with a non-empty value is enough to switch the whole grid to the
                // labelled layout.
                if (option.getValue() != null && !option.getValue().isEmpty()) {
                    containLabel = true;
                    break;
                }
            }

            view.showOptions(question.getOptions(), containLabel);
        }

        view.setInteractive(question.isRequired());
    }

    @Override
    public void stop() {

    }

    @Override
    public void onOptionChecked(Integer id, boolean checked) {
        if (checked && !selectedIds.contains(id)) {
            selectedIds.add(id);
        } else if (!checked) {
            // Because id is an Integer, remove drops the matching value rather than the element at
            // that position; with ids [3, 5], unchecking 5 leaves [3] and hasSelection stays true.
            selectedIds.remove(id);
        }

        view.onSelectionChanged(selectedIds, !selectedIds.isEmpty());
    }

    @Override
    public void submit() {
        view.setSelectedIds(selectedIds);
        view.onSelectionChanged(selectedIds,!selectedIds.isEmpty());
    }
}
