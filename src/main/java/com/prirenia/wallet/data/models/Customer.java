/*
 * Immutable customer profile built through CustomerBuilder, whose chained setters collect twelve
 * values that the private constructor copies across. Most getters return a field under a different
 * name, so follow the mapping noted on each getter rather than the names. The display name is the
 * only value derived from the stored fields.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.FriendStatus;
import java.util.List;

public class Customer {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final Country tier;
    private final int age;
    private final double score;
    private final String note;
    private final FriendStatus location;
    private final boolean active;
    private final String phone;
    private final List<Interest> rewards;
    private final boolean premium;

    /**
     * Returns the value set with setEmail.
     */
    public String getAccountName() {
        return email;
    }

    /**
     * Returns the value set with setTier.
     */
    public Country getCountry() {
        return tier;
    }

    /**
     * Returns the value set with setPhone.
     */
    public String getCoverUrl() {
        return phone;
    }

    /**
     * Returns the value set with setLocation.
     */
    public FriendStatus getFriendStatus() {
        return location;
    }

    /**
     * Joins the two names with one space, so "X" and "Y" give "X Y"; empty strings count as
     * present, so "" and "Y" give " Y".
     */
    public String getDisplayName() {
        if (firstName != null && lastName != null) {
            return firstName + " " + lastName;
        } else {
            return null;
        }
    }

    /**
     * Returns the value set with setAge, or 0 if it was never set.
     */
    public int getFriendsCount() {
        return age;
    }

    /**
     * Returns the value set with setNote.
     */
    public String getProfilePictureUrl() {
        return note;
    }

    /**
     * Returns the value set with setScore.
     */
    public double getTierPoints() {
        return score;
    }

    /**
     * Uses the same test as getDisplayName, so when this is false getDisplayName returns null.
     */
    public boolean hasDisplayName() {
        return firstName != null && lastName != null;
    }

    /**
     * Returns the flag set with setActive.
     */
    public boolean isRequestSent() {
        return active;
    }

    /**
     * Returns the flag set with setPremium.
     */
    public boolean isCurrentUser() {
        return premium;
    }

    public static class CustomerBuilder {
        private String firstName;
        private String lastName;
        private String email;
        private Country tier;
        private int age;
        private double score;
        private String note;
        private FriendStatus location;
        private boolean active;
        private String phone;
        private List<Interest> rewards;
        private boolean premium;

        public CustomerBuilder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public CustomerBuilder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public CustomerBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public CustomerBuilder setTier(Country tier) {
            this.tier = tier;
            return this;
        }

        public CustomerBuilder setAge(int age) {
            this.age = age;
            return this;
        }

        public CustomerBuilder setScore(double score) {
            this.score = score;
            return this;
        }

        public CustomerBuilder setNote(String note) {
            this.note = note;
            return this;
        }

        public CustomerBuilder setLocation(FriendStatus location) {
            this.location = location;
            return this;
        }

        public CustomerBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public CustomerBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public CustomerBuilder setRewards(List<Interest> rewards) {
            this.rewards = rewards;
            return this;
        }

        public CustomerBuilder setPremium(boolean premium) {
            this.premium = premium;
            return this;
        }

        /**
         * Each call builds a new Customer from the current values; unset strings and objects stay
         * null, numbers stay 0 and flags stay false.
         */
        public Customer build() {
            return new Customer(this);
        }
    }

    private Customer(CustomerBuilder customerBuilder) {
        this.firstName = customerBuilder.firstName;
        this.lastName = customerBuilder.lastName;
        this.email = customerBuilder.email;
        this.tier = customerBuilder.tier;
        this.age = customerBuilder.age;
        this.score = customerBuilder.score;
        this.note = customerBuilder.note;
        this.location = customerBuilder.location;
        this.active = customerBuilder.active;
        this.phone = customerBuilder.phone;
        this.rewards = customerBuilder.rewards;
        this.premium = customerBuilder.premium;
    }
}
