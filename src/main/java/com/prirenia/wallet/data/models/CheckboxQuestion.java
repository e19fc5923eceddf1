/*
 * A Question whose answer is a set of chosen options, recorded as the ids held in selectedIndices.
 * encodeValue packs the choice into a bitmask with one bit per option, so getBitLength is the
 * option count. reset clears the selection, which makes hasValue false and encodeValue return
 * zero.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;

import java.math.BigInteger;
import java.util.List;

public class CheckboxQuestion extends Question {

    /**
     * Holds ChoiceOption ids, not array positions; encodeValue matches each option's getId against
     * this list.
     */
    private List<Integer> selectedIndices;
    private ChoiceOption[] options;

    private CheckboxQuestion(CheckboxQuestionBuilder builder) {
        super(builder );
        this.options = builder.options;
        this.selectedIndices = builder.defaults;
    }



    @Override
    public void reset() {
        selectedIndices = null;
    }

    @Override
    public BigInteger encodeValue() {
        if(!hasValue()) {
            return BigInteger.ZERO;
        }
        // Builds the bit string in options order, so the first option becomes the most significant
        // bit; e.g. options with ids 1, 2, 3 and selection [3, 1] give "101", which is 5.
        StringBuilder bs = new StringBuilder();
        for(ChoiceOption option: options) {
            if(selectedIndices.contains(option.getId())) {
                bs.append("1");
            } else {
                bs.append("0");
            }
        }
        // An empty options array leaves the string empty, which BigInteger cannot parse, so zero
        // is returned instead.
        return bs.length() == 0? BigInteger.ZERO: new BigInteger(bs.toString(),2);
    }

    @Override
    public int getBitLength() {
        return options.length;
    }

    @Override
    public boolean hasValue() {
        if(selectedIndices == null ) {
            return false;
        }
        // Only entries that are zero or greater count, so a list holding only negative values
        // reads as unanswered.
        boolean hasValue = false;
        for(int gIndex: selectedIndices ) {
            if(gIndex >= 0) {
                hasValue = true;
                break;
            }
        }
        return hasValue;
    }


    @Override
    public void setSelectedIndices(List<Integer> selectedIndices) {
        this.selectedIndices = selectedIndices;
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public ChoiceOption[] getOptions() {
        return this.options;
    }


    public static class CheckboxQuestionBuilder extends QuestionBuilder<CheckboxQuestionBuilder> {

        private ChoiceOption[] options;
        private List<Integer> defaults;

        public CheckboxQuestionBuilder() {
            super(Network.CHECKBOX);
        }

        @Override
        protected CheckboxQuestionBuilder self() {
            return thisBuilder();
        }

        public CheckboxQuestion build() {
            return new CheckboxQuestion(this);
        }

        protected CheckboxQuestionBuilder thisBuilder() {
            return this;
        }

        public CheckboxQuestionBuilder withOptions(ChoiceOption[] options) {
            this.options = options;
            return this;
        }
    }
}
