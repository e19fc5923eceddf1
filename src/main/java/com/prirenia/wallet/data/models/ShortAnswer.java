/*
 * A Question answered with free text. encodeValue turns the text's UTF-8 bytes into a BigInteger,
 * and getBitLength allows 32 bits per character up to maxLength. reset clears the answer, so
 * hasValue reports false.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;

import java.math.BigInteger;
import java.nio.charset.Charset;

public class ShortAnswer extends Question {

    private String prompt;
    private String hint;
    private String answer;
    private int maxLength;

    private ShortAnswer(ShortAnswerBuilder builder) {
        super(builder );
        this.prompt = builder.prompt;
        this.hint = builder.hint;
        this.answer = builder.answer;
        this.maxLength = builder.maxLength;
    }


    @Override
    public void reset() {
        answer = null;
    }

    @Override
    public BigInteger encodeValue() {
        if(!hasValue()) {
            return BigInteger.ZERO;
        }
        // The BigInteger byte-array constructor reads the bytes as a big-endian two's-complement
        // number; e.g. "A" is one byte giving 65.
        return new BigInteger(this.answer.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public int getBitLength() {
        // Four bytes per character, the longest UTF-8 sequence; e.g. maxLength 10 gives 320 bits.
        return maxLength * 32;
    }

    @Override
    public boolean hasValue() {
        // Null and empty text both count as unanswered.
        return answer != null? !answer.isEmpty(): false;
    }

    @Override
    public void setTextAnswer(String text) {
        this.answer = text;
    }

    public static class ShortAnswerBuilder extends QuestionBuilder<ShortAnswerBuilder> {

        private String prompt;
        private String hint;
        private String answer;
        private int maxLength;

        public ShortAnswerBuilder() {
            super(Network.SHORT_ANSWER);
        }

        @Override
        protected ShortAnswerBuilder self() {
            return thisBuilder();
        }

        public ShortAnswer build() {
            return new ShortAnswer(this);
        }

        protected ShortAnswerBuilder thisBuilder() {
            return this;
        }

        /**
         * The only extra setter here; without it maxLength stays 0, which makes getBitLength 0.
         */
        public ShortAnswerBuilder withMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }
    }

    public String getAnswer() {
        return answer;
    }

    public String getHint() {
        return hint;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
