/*
 * Converts server question items into typed Question models for a form. toQuestionModels walks the
 * items in order, and toQuestionModel uses Network.fromString on each item's type string to choose
 * among six builders. Every case fills the position, text, images and required flag. Offered
 * answers pass through toOptionModel, which parses each choice value to an int. The linear-scale
 * case takes its two end points from maxOrderedOption and minOrderedOption.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.common.state.Network;
import com.prirenia.wallet.data.models.CheckboxQuestion;
import com.prirenia.wallet.data.models.ChoiceOption;
import com.prirenia.wallet.data.models.LinearScale;
import com.prirenia.wallet.data.models.MultipleChoice;
import com.prirenia.wallet.data.models.ParagraphQuestion;
import com.prirenia.wallet.data.models.Question;
import com.prirenia.wallet.data.models.ShortAnswer;
import com.prirenia.wallet.data.models.SortItem;
import com.prirenia.wallet.model.Choice;
import com.prirenia.wallet.model.QuestionItem;

import java.util.ArrayList;
import java.util.List;

public final class QuestionMapper {

    /**
     * Returns the choice with the largest numeric value, skipping null or empty values. On ties
     * the first choice seen is kept, and when no choice has a value the result is null. For
     * example, values "1", "", "5", "3" pick the "5" choice. A non-numeric value throws
     * NumberFormatException here, whereas toOptionModel catches it.
     */
    private static ChoiceOption maxOrderedOption(Choice[] options) {
        Choice maxOrderedItem = null;
        for (Choice option: options) {
            if ((option.getValue() == null) || (option.getValue().isEmpty())){
                continue;
            }
            final int value = Integer.parseInt(option.getValue());
            if ((maxOrderedItem == null) ||
                    (value > Integer.parseInt(maxOrderedItem.getValue()))) {
                maxOrderedItem = option;
            }
        }
        return maxOrderedItem != null ? toOptionModel(maxOrderedItem) : null;
    }

    /**
     * Mirrors maxOrderedOption but keeps the smallest value, again keeping the first on ties and
     * returning null when no choice has a value.
     */
    private static ChoiceOption minOrderedOption(Choice[] options) {
        Choice minOrderedItem = null;
        for (Choice option: options) {
            if ((option.getValue() == null) || (option.getValue().isEmpty())){
                continue;
            }
            final int value = Integer.parseInt(option.getValue());
            if ((minOrderedItem == null) ||
                    (value < Integer.parseInt(minOrderedItem.getValue()))) {
                minOrderedItem = option;
            }
        }
        return minOrderedItem != null ? toOptionModel(minOrderedItem) : null;
    }

    /**
     * Picks the concrete question type from the item's type string. isAnswered makes every question
     * not required. A type that no case matches leaves the result null.
     */
    private static Question toQuestionModel(QuestionItem data, boolean isAnswered) {
        Question question = null;
        final Network netType = Network.fromString(data.getType());
        switch (netType) {
            case MULTIPLE_CHOICE: {
                MultipleChoice.MultipleChoiceBuilder builder = new MultipleChoice.MultipleChoiceBuilder()
                        .withPosition(data.getId())
                        .withRequired(!isAnswered);
                builder.withOptions(toOptionModels(data.getOfferedAnswers()));
                builder = builder.withText(data.getText());
                // The selected index starts at -1, before any valid option position, so nothing is
                // preselected.
                builder.withSelectedIndex(-1);
                question = builder
                        .withChoices(data.getImages())
                        .build();
                break;
            }
            case SHORT_ANSWER: {
                final ShortAnswer.ShortAnswerBuilder builder = new ShortAnswer.ShortAnswerBuilder()
                        .withPosition(data.getId())
                        .withRequired(!isAnswered)
                        .withText(data.getText());
                // The item's maxLength is reused: a character limit here, and the word count in
                // the paragraph case.
                builder.withMaxLength(data.getMaxLength());
                question = builder
                        .withChoices(data.getImages())
                        .build();
                break;
            }
            case PARAGRAPH: {
                final ParagraphQuestion.Builder builder = new ParagraphQuestion.Builder()
                        .withPosition(data.getId())
                        .withRequired(!isAnswered)
                        .withText(data.getText());
                builder.withWordCount(data.getMaxLength());
                question = builder
                        .withChoices(data.getImages())
                        .build();
                break;
            }
            case LINEAR_SCALE: {
                LinearScale.LinearScaleBuilder builder = new LinearScale.LinearScaleBuilder()
                        .withPosition(data.getId())
                        .withRequired(!isAnswered);
                builder.withLow(maxOrderedOption(data.getOfferedAnswers()));
                builder.withHigh(minOrderedOption(data.getOfferedAnswers()));
                builder = builder.withText(data.getText());
                // The scale selection also starts at -1, so no point is chosen initially.
                builder.withSelection(-1);
                question = builder
                        .withChoices(data.getImages())
                        .build();
                break;
            }
            case CHECKBOX: {
                final CheckboxQuestion.CheckboxQuestionBuilder builder = new CheckboxQuestion.CheckboxQuestionBuilder()
                        .withPosition(data.getId())
                        .withRequired(!isAnswered);
                builder.withOptions(toOptionModels(data.getOfferedAnswers()));
                question = builder
                        .withText(data.getText())
                        .withChoices(data.getImages())
                        .build();
                break;
            }
            case SORT_ITEM: {
                final SortItem.SortItemBuilder builder = new SortItem.SortItemBuilder()
                        .withPosition(data.getId())
                        .withRequired(!isAnswered);
                // Sort items keep the offered answers in the order the server sent them.
                builder.withItems(toOptionModels(data.getOfferedAnswers()));
                question = builder
                        .withText(data.getText())
                        .withChoices(data.getImages())
                        .build();
                break;
            }
        }
        return question;
    }

    /**
     * A missing, empty or non-numeric value becomes 0, so "7" gives 7 and "abc" gives 0. Id, text
     * and image are copied unchanged.
     */
    private static ChoiceOption toOptionModel(Choice data) {
        int value = 0;
        if ((data.getValue() != null) && (! data.getValue().isEmpty())){
            try {
                value = Integer.parseInt(data.getValue());
            }
            catch (NumberFormatException ex) {
                value = 0;
            }
        }
        return new ChoiceOption(
                data.getId(),
                data.getText(),
                value,
                data.getImage());
    }

    /**
     * The output array has the same length and order as the input, one converted option per
     * choice.
     */
    private static ChoiceOption[] toOptionModels(Choice[] data) {
        ChoiceOption[] options = new ChoiceOption[data.length];
        for (int index = 0; index < data.length; index++) {
            options[index] = toOptionModel(data[index]);
        }
        return options;
    }

    /**
     * A null array gives an empty list. Otherwise the list has exactly one entry per item in
     * order, and a type with no matching case adds a null entry instead of being skipped.
     */
    public static List<Question> toQuestionModels(QuestionItem[] data, boolean isAnswered) {
        List<Question> models = new ArrayList<>();
        if (data == null) {
            return models;
        }
        for(QuestionItem item : data) {
            final Question model = toQuestionModel(item, isAnswered);
            models.add(model);
        }
        return models;
    }

}
