/*
 * Holds the account details parsed from JSON, each field filled by Gson from the key named in its
 * @SerializedName, with getters exposing most of them read-only. Reward data arrives as nested
 * RewardAmount and ReferralReward objects, the latter adding a referral message on top of the
 * RewardAmount fields. Keys missing from the JSON leave primitives at 0 or false and object fields
 * at null.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class holding account details
 */
public class AccountInfo {
    @SerializedName("eosAccountName")
    private String eosAccountName;
    @SerializedName("joined")
    private String joined;
    @SerializedName("email")
    private String email;
    @SerializedName("kycStatus")
    private int kycStatus;
    @SerializedName("passportId")
    private int passportId;
    @SerializedName("profilePicture")
    private String profilePicture;
    @SerializedName("receiptReward")
    private RewardAmount receiptReward;
    @SerializedName("referralLink")
    private String referralLink;
    @SerializedName("referralReward")
    private ReferralReward referralReward;
    @SerializedName("activitiesTotal")
    private int activitiesTotal;
    /**
     * Boxed Boolean rather than boolean, so an absent or null "emailConfirmed" stays null instead
     * of becoming false, and callers must check for null before unboxing.
     */
    @SerializedName("emailConfirmed")
    private Boolean emailConfirmed;
    @SerializedName("profileComplete")
    private boolean profileComplete;
    @SerializedName("subscribedEmails")
    private boolean subscribedEmails;
    @SerializedName("surveysEnabled")
    private boolean surveysEnabled;
    @SerializedName("shouldUpdatePassword")
    private boolean shouldUpdatePassword;

    /**
     * Default empty constructor.
     */
    public AccountInfo() {}

    public String getEosAccountName() {
        return eosAccountName;
    }

    public String getJoined() {
        return joined;
    }

    public String getEmail() {
        return email;
    }

    public int getKycStatus() {
        return kycStatus;
    }

    public int getPassportId() {
        return passportId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public RewardAmount getReceiptReward() {
        return receiptReward;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public ReferralReward getReferralReward() {
        return referralReward;
    }

    public int getActivitiesTotal() {
        return activitiesTotal;
    }

    public Boolean getEmailConfirmed() {
        return emailConfirmed;
    }

    public boolean getProfileComplete() {
        return profileComplete;
    }

    public boolean getSubscribedEmails() {
        return subscribedEmails;
    }

    /**
     * Returns the constant 5.0 on every call; no parsed field feeds it.
     */
    public double getFixedReward() {
        return 5.0;
    }
}
