/*
 * Holds basic user details parsed from JSON: account name, first and last name, and profile
 * picture URL.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class containing information about user
 */
public class UserProfile {
    @SerializedName("eosAccountName")
    private String eosAccountName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * The JSON key here is "profilePictureUrl", unlike "profilePicture" in AccountInfo and Post,
     * so each class must keep its own key name.
     */
    @SerializedName("profilePictureUrl")
    private String profilePictureUrl;


    /**
     * Default public empty constructor
     */
    public UserProfile() {}

    public String getEosAccountName() {
        return eosAccountName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

}
