/*
 * Holds a user profile parsed from JSON: first and last name under snake_case keys, a nested
 * Country, friend count, total balance, profile and cover image URLs, friend status, a request
 * flag and a list of interests. The remaining keys use camelCase, so both styles appear in one
 * response.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class holding details of a user's profile
 */
public class PersonProfile {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("country")
    private Country country;

    @SerializedName("numFriends")
    private int numFriends;

    @SerializedName("totalBalance")
    private double totalBalance;

    @SerializedName("profileUrl")
    private String profileUrl;

    @SerializedName("friendStatus")
    private String friendStatus;

    /**
     * Defaults to false when "requestedFriend" is absent, which reads the same as an explicit
     * false.
     */
    @SerializedName("requestedFriend")
    private boolean requestedFriend;

    @SerializedName("coverUrl")
    private String coverUrl;

    /**
     * Each element is parsed into an OptionItem; the list is null when the key is missing.
     */
    @SerializedName("interests")
    private List<OptionItem> interests;


    /**
     * Default empty constructor
     */
    public PersonProfile() {}

    public Country getCountry() {
        return country;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public List<OptionItem> getInterests() {
        return interests;
    }

    public String getLastName() {
        return lastName;
    }

    public int getNumFriends() {
        return numFriends;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public boolean getRequestedFriend() {
        return requestedFriend;
    }
}
