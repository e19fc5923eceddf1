/*
 * A Question answered by picking one point on a scale bounded by two ChoiceOption ends, low and
 * high, whose weights set the range. The selection is kept as a raw int and encoded as its offset
 * from high's weight. getBitLength sizes the field from the gap between the two weights.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;

import java.math.BigInteger;

public class LinearScale extends Question {
    private ChoiceOption low;
    private ChoiceOption high;

    private int selection;

    private LinearScale(LinearScaleBuilder builder) {
        super(builder );
        this.low = builder.low;
        this.high = builder.high;
        this.selection = builder.selection;
    }

    @Override
    public void reset() {
        selection = -1;
    }

    @Override
    public BigInteger encodeValue() {
        if(! hasValue()) {
            return BigInteger.ZERO;
        }
        // Offset from the high end's weight; e.g. high weight 1 and selection 4 encode as 3.
        return  BigInteger.valueOf(selection - high.getWeight());
    }

    @Override
    public int getBitLength() {
        // Counts the binary digits of low minus high weight by shifting right until zero; e.g.
        // weights 5 and 1 give diff 4, which shifts to 2, 1, 0, so 3 bits. If low's weight is not
        // above high's, diff is not positive and the result is 0.
        int diff = low.getWeight() - high.getWeight();
        int numBits = 0;
        while(diff > 0) {
            diff = diff >> 1;
            numBits++;
        }
        return numBits;
    }

    @Override
    public boolean hasValue() {
        return selection > 0;
    }

    @Override
    public void setSelectedIndex(int index) {
        this.selection = index;
    }

    public ChoiceOption getLow() {
        return low;
    }

    public ChoiceOption getHigh() {
        return high;
    }
    public int getSelection() {
        return selection;
    }

    public static class LinearScaleBuilder extends QuestionBuilder<LinearScaleBuilder> {

        private ChoiceOption low;
        private ChoiceOption high;
        private int selection;

        public LinearScaleBuilder() {
            super(Network.LINEAR_SCALE);
        }

        @Override
        protected LinearScaleBuilder self() {
            return thisBuilder();
        }

        public LinearScale build() {
            return new LinearScale(this);
        }

        protected LinearScaleBuilder thisBuilder() {
            return this;
        }

        public LinearScaleBuilder withLow(ChoiceOption low) {
            this.low = low;
            return this;
        }

        public LinearScaleBuilder withHigh(ChoiceOption high) {
            this.high = high;
            return this;
        }

        public LinearScaleBuilder withSelection(int selection) {
            this.selection = selection;
            return this;
        }
    }
}
