/*
 * A poll made of an ordered question list plus branching rules, with questions identified by
 * getPosition. nextQuestion takes the next list entry by default; unless isUrgent() is true,
 * findRule picks a rule from the current answer, and that rule's target replaces the sequential
 * choice. clearAnswersExcept resets every question off a given set of positions.
 * hasTerminatingRule checks answered questions for a -2 target. The builder and toBuilder copy
 * field references, so a rebuilt poll shares its question and rule lists with the original.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ActivityType;
import com.prirenia.wallet.common.state.LogicOperator;
import com.prirenia.wallet.common.state.Network;
import java.util.List;
import java.util.Stack;

public class Poll extends BaseRequest {

    private List<Question> questions;

    private String title;

    private String description;

    private double threshold;

    private int maxAttempts;

    private String tag;

    private IntRange[] sections;

    private String footer;

    private NamedTime conclusion;

    private List<Slot> rules;

    /**
     * Linear search by question id. An id not in the list throws IllegalStateException, so
     * nextQuestion needs a question from this poll.
     */
    private int indexOf(final int id) {
        for (int index = 0; index < questions.size(); ++index) {
            if (questions.get(index).getPosition() == id) {
                return index;
            }
        }

        throw new IllegalStateException("Could not find question with id: " + id);
    }

    // Rules on a specific choice take precedence over ANY rules
    private Slot findRule(final Question question) {
        // First pass: only EQUAL and NOT_EQUAL rules for this question's position, and only when
        // the question is multiple choice; the first match in list order wins. With rules [EQUAL
        // q3 choice 7 -> 5, NOT_EQUAL q3 choice 7 -> 6], choosing 7 returns the first rule and any
        // other choice returns the second.
        for (final Slot slot : rules) {
            if (slot.getOperator() == LogicOperator.ANY) {
                continue;
            }

            if (question.getPosition() != slot.getQuestionId()) {
                continue;
            }

            if (question.getType() != Network.MULTIPLE_CHOICE) {
                continue;
            }

            final MultipleChoice multipleChoice = (MultipleChoice) question;

            // The selected index must fall inside the options array or the lookup throws; the rule
            // compares the option's id, not its index.
            final int choiceId = multipleChoice.getOptions()[multipleChoice.getSelectedIndex()].getId();
            final boolean matchesEqualsRule = slot.getChoiceId() == choiceId;
            final boolean matchesEqualsSlot = slot.getOperator() == LogicOperator.EQUAL && matchesEqualsRule;
            final boolean matchesNotEqualsSlot = slot.getOperator() == LogicOperator.NOT_EQUAL && !matchesEqualsRule;

            if (matchesEqualsSlot || matchesNotEqualsSlot) {
                return slot;
            }
        }

        // Second pass: the first ANY rule for this position, whatever the answer. A null result
        // when neither pass matches means plain sequential order.
        for (final Slot slot : rules) {
            if (slot.getOperator() == LogicOperator.ANY && question.getPosition() == slot.getQuestionId()) {
                return slot;
            }
        }

        return null;
    }

    /**
     * Every question whose position is not in the stack has reset() called, so an empty stack
     * clears every answer. contains is a linear scan, so the cost grows as questions times stack
     * size.
     */
    public void clearAnswersExcept(final Stack<Integer> stack) {
        for (final Question question : questions) {
            if (!stack.contains(question.getPosition())) {
                question.reset();
            }
        }
    }

    public String getTitle2() {
        return title;
    }

    public String getDescription2() {
        return description;
    }

    public double getThreshold() {
        return threshold;
    }

    public IntRange[] getSections() {
        return sections;
    }

    public NamedTime getConclusion() {
        return conclusion;
    }

    public Question nextQuestion(final Question question) {
        // Throws IllegalStateException when the question is not in this poll.
        final int index = indexOf(question.getPosition());
        final int next = index + 1;
        final int size = questions.size();
        // Sequential fallback: the next list entry, or null after the last one. With 4 questions,
        // index 3 gives next 4, which is not below 4, so the result is null.
        final Question result = next < size ? questions.get(next) : null;

        // Urgent polls skip the rules entirely and go strictly in list order.
        if (isUrgent()) {
            return result;
        }

        final Slot rule = findRule(question);
        if (rule == null) {
            return result;
        }

        // Targets -1 and -2 lead to no further question
        if (rule.getTargetQuestionId() == -1 || rule.getTargetQuestionId() == -2) {
            return null;
        }

        // A target id with no matching question returns null, which also ends the walk.
        return findQuestionById(rule.getTargetQuestionId());
    }

    /**
     * Unlike indexOf, a missing id gives null rather than an exception.
     */
    public Question findQuestionById(final int id) {
        for (final Question question : questions) {
            if (question.getPosition() == id) {
                return question;
            }
        }

        return null;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * True if any answered question's chosen rule targets -2. A -1 target also stops
     * nextQuestion but is not counted here.
     */
    public boolean hasTerminatingRule() {
        // Unanswered questions are skipped before findRule is called, so their selected index is
        // never read.
        for (final Question question : questions) {
            if (!question.hasValue()) {
                continue;
            }
            final Slot rule = findRule(question);
            if (rule == null) {
                continue;
            }
            if (rule.getTargetQuestionId() == -2) {
                return true;
            }
        }

        return false;
    }

    /**
     * The new builder starts from this poll's current field values; the lists and the sections
     * array are the same objects, not copies.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    private Poll(final Builder builder) {
        super(builder);
        questions = builder.questions;
        title = builder.title;
        description = builder.description;
        threshold = builder.threshold;
        maxAttempts = builder.maxAttempts;
        tag = builder.tag;
        sections = builder.sections;
        footer = builder.footer;
        conclusion = builder.conclusion;
        rules = builder.rules;
    }

    public static class Builder extends BaseRequest.BaseRequestBuilder<Builder> {

        private List<Question> questions;

        private String title;

        private String description;

        private double threshold;

        private int maxAttempts;

        private String tag;

        private IntRange[] sections;

        private String footer;

        private NamedTime conclusion;

        private List<Slot> rules;

        @Override
        protected Builder self() {
            return getThis();
        }

        public Builder withConclusion(final NamedTime time) {
            conclusion = time;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public Builder withMaxAttempts(int attempts) {
            maxAttempts = attempts;
            return this;
        }

        public Builder withQuestions(final List<Question> questions) {
            this.questions = questions;
            return this;
        }

        public Builder withRules(final List<Slot> rules) {
            this.rules = rules;
            return this;
        }

        public Builder withSections(IntRange[] sections) {
            this.sections = sections;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withThreshold(double threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Poll build() {
            return new Poll(this);
        }

        protected Builder getThis() {
            return this;
        }

        private Builder(final Poll poll) {
            super(poll);
            questions = poll.questions;
            title = poll.title;
            description = poll.description;
            threshold = poll.threshold;
            maxAttempts = poll.maxAttempts;
            tag = poll.tag;
            sections = poll.sections;
            footer = poll.footer;
            conclusion = poll.conclusion;
            rules = poll.rules;
        }

        /**
         * A fresh builder tags the request as ActivityType.POLL; the lists, strings and sections
         * array start null until set.
         */
        public Builder() {
            super(ActivityType.POLL);
        }
    }
}
