/*
 * A Question answered by one option, stored as its array position in selectedIndex. encodeValue
 * returns that position directly, and getBitLength gives how many bits the largest position needs.
 * reset sets -1, which hasValue treats as unanswered.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;

import java.math.BigInteger;

public class MultipleChoice extends Question {

    /**
     * The builder leaves this at 0 unless withSelectedIndex is called, and 0 counts as answered.
     */
    private int selectedIndex;
    private ChoiceOption[] options;

    private MultipleChoice(MultipleChoiceBuilder builder) {
        super(builder);
        this.options = builder.options;
        this.selectedIndex = builder.selectedIndex;
    }

    @Override
    public void reset() {
        selectedIndex = -1;
    }

    @Override
    public BigInteger encodeValue() {
        if(!hasValue()) {
            return BigInteger.ZERO;
        }
        return BigInteger.valueOf(selectedIndex);
    }

    @Override
    public int getBitLength() {
        // Bits needed for the largest index, options.length - 1; e.g. 5 options give 4, which
        // shifts to 2, 1, 0, so 3 bits, while 4 options give 3 and need 2 bits.
        int diff = options.length - 1;
        // A single option would otherwise need 0 bits, so one bit is kept for index 0.
        if(diff == 0) {
            return 1;
        }
        int numBits = 0;
        while(diff> 0) {
            diff = diff >> 1;
            numBits++;
        }
        return numBits;
    }

    @Override
    public boolean hasValue() {
        return selectedIndex >= 0;
    }

    @Override
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ChoiceOption[] getOptions() {
        return options;
    }

    public static class MultipleChoiceBuilder extends QuestionBuilder<MultipleChoiceBuilder> {

        private int selectedIndex;
        private ChoiceOption[] options;

        public MultipleChoiceBuilder() {
            super(Network.MULTIPLE_CHOICE);
        }

        @Override
        protected MultipleChoiceBuilder self() {
            return thisBuilder();
        }

        public MultipleChoice build() {
            return new MultipleChoice(this);
        }

        protected MultipleChoiceBuilder thisBuilder() {
            return this;
        }

        public MultipleChoiceBuilder withSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public MultipleChoiceBuilder withOptions(ChoiceOption[] options) {
            this.options = options;
            return this;
        }
    }
}
