/*
 * An immutable promotion record: every field is final and set once from a Builder. toBuilder
 * copies all fifteen fields back into a new Builder, so a changed copy can be built without
 * touching the original. Only the two reward setters check their argument; everything else is
 * accepted as is, including leaving those rewards unset. build() can therefore return a promotion
 * with null strings, lists and rewards, zero numbers and false flags.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ProfileStatus;
import java.util.List;
import java.util.Objects;

public class Promotion {

    private final int maxEntries;

    private final double rewardAmount;

    private final int durationDays;

    private final String title;

    private final String description;

    private final String subtitle;

    /**
     * The list reference is stored as given, so later changes to that list show through this
     * promotion and through any copy made by toBuilder.
     */
    private final List<Device> steps;

    private final ProfileStatus category;

    private final String imageUrl;

    private final String termsUrl;

    /**
     * Null only when the builder's setter was never called, because withReferralReward rejects
     * null.
     */
    private final MemoPayment referralReward;

    /**
     * Likewise null only if withReceiptReward was never called on the builder.
     */
    private final Payment receiptReward;

    private final boolean enabled;

    private final boolean featured;

    private final boolean archived;

    public int getDurationDays() {
        return durationDays;
    }

    public List<Device> getSteps() {
        return steps;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isArchived() {
        return archived;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxEntries() {
        return maxEntries;
    }

    public ProfileStatus getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public Payment getReceiptReward() {
        return receiptReward;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public MemoPayment getReferralReward() {
        return referralReward;
    }

    /**
     * Copies each builder field once, so later builder changes do not affect a promotion already
     * built, except through the shared steps list.
     */
    private Promotion(final Builder builder) {
        maxEntries = builder.maxEntries;
        rewardAmount = builder.rewardAmount;
        durationDays = builder.durationDays;
        title = builder.title;
        description = builder.description;
        subtitle = builder.subtitle;
        steps = builder.steps;
        category = builder.category;
        imageUrl = builder.imageUrl;
        termsUrl = builder.termsUrl;
        referralReward = builder.referralReward;
        receiptReward = builder.receiptReward;
        enabled = builder.enabled;
        featured = builder.featured;
        archived = builder.archived;
    }

    /**
     * Fields default to zero, false and null until a with-method sets them. Each setter returns
     * this so calls can chain, and a later call to the same setter replaces the earlier value.
     */
    public static class Builder {

        private int maxEntries;

        private double rewardAmount;

        private int durationDays;

        private String title;

        private String description;

        private String subtitle;

        private List<Device> steps;

        private ProfileStatus category;

        private String imageUrl;

        private String termsUrl;

        private MemoPayment referralReward;

        private Payment receiptReward;

        private boolean enabled;

        private boolean featured;

        private boolean archived;

        public Builder withArchived(final boolean b) {
            archived = b;
            return this;
        }

        public Builder withCategory(final ProfileStatus status) {
            category = status;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Stored as given with no check; zero is also the value when this is never called.
         */
        public Builder withDurationDays(int days) {
            durationDays = days;
            return this;
        }

        public Builder withEnabled(final boolean b) {
            enabled = b;
            return this;
        }

        public Builder withFeatured(final boolean b) {
            featured = b;
            return this;
        }

        public Builder withImageUrl(String url) {
            imageUrl = url;
            return this;
        }

        /**
         * No range check is made: zero or negative values are stored unchanged.
         */
        public Builder withMaxEntries(int value) {
            maxEntries = value;
            return this;
        }

        /**
         * Throws NullPointerException with this message at the call itself, before build, rather
         * than storing a null.
         */
        public Builder withReceiptReward(final Payment reward) {
            receiptReward = Objects.requireNonNull(reward, "Receipt reward cannot be null");
            return this;
        }

        /**
         * Same null check as withReceiptReward; a builder made by toBuilder keeps whatever reward
         * the source had, including null.
         */
        public Builder withReferralReward(final MemoPayment reward) {
            referralReward = Objects.requireNonNull(reward, "Referral reward cannot be null");
            return this;
        }

        /**
         * Kept as a double, so amounts are stored as binary floating point.
         */
        public Builder withRewardAmount(double value) {
            rewardAmount = value;
            return this;
        }

        public Builder withSteps(final List<Device> list) {
            steps = list;
            return this;
        }

        public Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder withTermsUrl(String url) {
            termsUrl = url;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Promotion build() {
            return new Promotion(this);
        }

        /**
         * Private, so copies come only from toBuilder; it reads the promotion's private fields
         * directly, which the enclosing class allows.
         */
        private Builder(final Promotion promotion) {
            maxEntries = promotion.maxEntries;
            rewardAmount = promotion.rewardAmount;
            durationDays = promotion.durationDays;
            title = promotion.title;
            description = promotion.description;
            subtitle = promotion.subtitle;
            steps = promotion.steps;
            category = promotion.category;
            imageUrl = promotion.imageUrl;
            termsUrl = promotion.termsUrl;
            referralReward = promotion.referralReward;
            receiptReward = promotion.receiptReward;
            enabled = promotion.enabled;
            featured = promotion.featured;
            archived = promotion.archived;
        }

        /**
         * Starts empty, with every field at its default.
         */
        public Builder() {
        }
    }
}
