/*
 * Abstract base for survey questions. It holds the shared fields, while subclasses decide how an
 * answer is stored, encoded into a BigInteger and sized in bits. Subclasses are built through
 * QuestionBuilder subclasses, whose self method lets the shared setters return the concrete
 * builder type. Each subclass overrides only the setter that matches its answer shape.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.Network;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public abstract class Question implements Serializable {

    private int position;
    private String[] choices;
    private String text;
    private Network type;
    private boolean required;

    Question(QuestionBuilder builder) {
        this.position = builder.position;
        this.text = builder.text;
        this.required = builder.required;
        this.type = builder.type;
        this.choices = builder.choices;
    }

    public int getPosition() {
        return position;
    }

        public String[] getChoices() {
        return choices;
    }

    public String getText() {
        return text;
    }

    /**
     * Recomputes the encoding on every call; nothing is cached.
     */
    public BigInteger getValue() {
        return encodeValue();
    }

    public Network getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public abstract void reset();

    /**
     * No-op by default; the single-choice subclasses override it, and a call on any other question
     * type has no effect.
     */
    public void setSelectedIndex(int index) {

    }

    public void setSelectedIndices(List<Integer> selectedIndices) {

    }

    public void setTextAnswer(String text) {

    }

    public abstract BigInteger encodeValue();

    public abstract int getBitLength();

    public abstract boolean hasValue();



    public static abstract class QuestionBuilder<B extends QuestionBuilder<B>> {
        private String[] choices;
        private String text;
        private Network type;
        private boolean required;
        private int position;

        /**
         * Each concrete builder's constructor fixes the question type here, and no setter changes
         * it.
         */
        public QuestionBuilder(Network value) {
            this.type = value;
        }

        public B withRequired(boolean required) {
            this.required = required;
            return self();
        }

        public B withPosition(int position) {
            this.position = position;
            return self();
        }

        public B withChoices(String[] choices) {
            this.choices = choices;
            return self();
        }
        public B withText(String text) {
            this.text = text;
            return self();
        }


        /**
         * Implemented to return this as the concrete builder, so each with-setter keeps the
         * subclass type for chaining.
         */
        protected abstract B self();


    }
}
