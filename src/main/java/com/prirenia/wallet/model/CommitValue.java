/*
 * Holds six values: a variable number, commit, valueZ, valueA, random and value. The constructor
 * is private, so instances come only from the nested CommitValueBuilder, and no setters exist once
 * one is built. Callers chain setters and finish with build(); the @SerializedName keys give the
 * JSON names Gson uses for the fields.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Simple model holder
 */
public class CommitValue {
    @SerializedName("variable")
    private int variable;

    @SerializedName("commit")
    private String commit;

    @SerializedName("valueZ")
    private String valueZ;

    @SerializedName("valueA")
    private String valueA;

    @SerializedName("random")
    private String random;

    @SerializedName("value")
    private String value;

    /**
     * Creates a value from the builder's fields
     */
    private CommitValue(CommitValueBuilder builder) {
        // Copies each builder field at build time, so later setter calls on the same builder never
        // change a value already built.
        this.variable = builder.variable;
        this.commit = builder.commit;
        this.valueZ = builder.valueZ;
        this.valueA = builder.valueA;
        this.random = builder.random;
        this.value = builder.value;
    }


    public static class CommitValueBuilder {
        private int variable;
        private String commit;
        private String valueZ;
        private String valueA;
        private String random;
        private String value;

        public CommitValueBuilder(){};

        /**
         * Each call makes a new CommitValue from the builder's current state; fields never set
         * stay null, and variable stays 0.
         */
        public CommitValue build() {
            return new CommitValue(this);
        }

        /**
         * Every setter returns this so calls can be chained, e.g. new
         * CommitValueBuilder().setVariable(3).setCommit(c).build().
         */
        public CommitValueBuilder setCommit(String commit) {
            this.commit = commit;
            return this;
        }

        public CommitValueBuilder setRandom(String random) {
            this.random = random;
            return this;
        }

        public CommitValueBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public CommitValueBuilder setValueA(String valueA) {
            this.valueA = valueA;
            return this;
        }

        public CommitValueBuilder setValueZ(String valueZ) {
            this.valueZ = valueZ;
            return this;
        }

        public CommitValueBuilder setVariable(int variable) {
            this.variable = variable;
            return this;
        }
    }
}
