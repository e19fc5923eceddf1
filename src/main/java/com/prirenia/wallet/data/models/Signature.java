/*
 * Immutable record of a version number and two BigInteger values, commitment and challenge.
 * SignatureBuilder collects them through chained setters, and build() copies them into a new
 * Signature. toBuilder() goes the other way, seeding a builder from an existing Signature so a
 * changed copy can be built while the original stays as it is.
 */
package com.prirenia.wallet.data.models;

import java.math.BigInteger;

public class Signature {
    private final int version;
    private final BigInteger commitment;
    private final BigInteger challenge;

    public static class SignatureBuilder {
        /**
         * Starts with version 0 and both BigIntegers null.
         */
        public SignatureBuilder() {
        }

        private int version;
        private BigInteger commitment;
        private BigInteger challenge;

        public SignatureBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public SignatureBuilder setCommitment(BigInteger commitment) {
            this.commitment = commitment;
            return this;
        }

        public SignatureBuilder setChallenge(BigInteger challenge) {
            this.challenge = challenge;
            return this;
        }

        public Signature build() {
            return new Signature(this);
        }

        /**
         * Private, so toBuilder is the only route to a builder seeded from an existing Signature.
         */
        private SignatureBuilder(Signature signature) {
            this.version = signature.version;
            this.commitment = signature.commitment;
            this.challenge = signature.challenge;
        }
    }

    private Signature(SignatureBuilder builder) {
        this.version = builder.version;
        this.commitment = builder.commitment;
        this.challenge = builder.challenge;
    }

    public SignatureBuilder toBuilder() {
        return new SignatureBuilder(this);
    }

    public BigInteger getChallenge() {
        return challenge;
    }

    public BigInteger getCommitment() {
        return commitment;
    }

    public int getVersion() {
        return version;
    }
}
