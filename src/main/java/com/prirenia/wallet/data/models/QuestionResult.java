/*
 * Immutable result record for a question, built through QuestionResultBuilder: an index, a count,
 * and both single and array forms of text and indexes. Fields left unset in the builder stay 0 or
 * null. The arrays are passed by reference, so changing an array after build also changes the
 * result.
 */
package com.prirenia.wallet.data.models;

public class QuestionResult {

    private int index;
    private int count;
    private String text;


    private String[] texts;
    private int[] indexes;

    /**
     * Private, so instances come only from build, which copies each builder field once.
     */
    private QuestionResult(QuestionResultBuilder builder) {
        this.index = builder.index;
        this.count = builder.count;
        this.indexes = builder.indexes;
        this.text = builder.text;
        this.texts = builder.texts;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public int[] getIndexes() {
        return indexes;
    }

    public int getCount() {
        return count;
    }

    public String[] getTexts() {
        return texts;
    }

    /**
     * Each with-setter returns the same builder, and build can be called more than once, each time
     * making a new result.
     */
    public static class QuestionResultBuilder {
        private int index;
        private String text;

        private String[] texts;
        private int[] indexes;
        private int count;

        public QuestionResult build() {
            return new QuestionResult(this);
        }

        public  QuestionResultBuilder withIndex(int index) {
            this.index = index;
            return this;
        }

        public QuestionResultBuilder withText(String text) {
            this.text = text;
            return this;
        }

        public QuestionResultBuilder withIndexes(int[] indexes) {
            this.indexes = indexes;
            return this;
        }

        public QuestionResultBuilder withCount(int count) {
            this.count = count;
            return this;
        }

        public QuestionResultBuilder withTexts(String[] texts) {
            this.texts = texts;
            return this;
        }
    }
}
