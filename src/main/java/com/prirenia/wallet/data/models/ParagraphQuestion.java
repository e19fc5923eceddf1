/*
 * A free-text question whose builder fixes its type to Network.PARAGRAPH and sets a word count.
 * The answer is set as text; encodeValue turns it into a non-negative BigInteger, and getBitLength
 * sizes that value from the word count. reset, hasValue and encodeValue all treat a null or empty
 * answer as no answer.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;
import java.math.BigInteger;
import java.nio.charset.Charset;

public class ParagraphQuestion extends Question {

    private String hint;

    private String placeholder;

    private String answer;

    private int wordCount;

    @Override
    public void reset() {
        answer = null;
    }

    /**
     * A null or empty answer encodes as zero instead of reaching getBytes, which would throw on
     * null.
     */
    @Override
    public BigInteger encodeValue() {
        if (!hasValue()) {
            return BigInteger.ZERO;
        }

        // The answer's UTF-8 bytes read as one number
        final byte[] bytes = answer.getBytes(Charset.forName("UTF-8"));

        // BigInteger reads the bytes as a big-endian unsigned number. "AB" is 0x41 0x42, which
        // gives 16706. A first byte of 0x80 or above still gives a positive number.
        return new BigInteger(1, bytes);
    }

    /**
     * Gives thirty-two bits per word, so a word count of 4 gives 128. The length comes only from
     * the word count, never from the answer's actual size.
     */
    @Override
    public int getBitLength() {
        return wordCount * 32;
    }

    @Override
    public boolean hasValue() {
        return answer != null && !answer.isEmpty();
    }

    @Override
    public void setTextAnswer(final String text) {
        answer = text;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the placeholder field; there is no separate label field.
     */
    public String getLabel() {
        return placeholder;
    }

    public String getHint() {
        return hint;
    }

    public int getWordCount() {
        return wordCount;
    }

    private ParagraphQuestion(final Builder builder) {
        super(builder);
        hint = builder.hint;
        placeholder = builder.placeholder;
        answer = builder.answer;
        wordCount = builder.wordCount;
    }

    public static class Builder extends QuestionBuilder<Builder> {

        private String hint;

        private String placeholder;

        private String answer;

        private int wordCount;

        public Builder() {
            super(Network.PARAGRAPH);
        }

        @Override
        protected Builder self() {
            return getThis();
        }

        public ParagraphQuestion build() {
            return new ParagraphQuestion(this);
        }

        /**
         * Stays zero if never called, which makes getBitLength return zero.
         */
        public Builder withWordCount(final int wordCount) {
            this.wordCount = wordCount;
            return this;
        }

        protected Builder getThis() {
            return this;
        }
    }
}
