/*
 * Holds one report's values exactly as passed to the constructor and returns them unchanged
 * through the getters. Nothing is checked, so null strings or a null photo list stay as given.
 */
package app.offers.core.model;

import java.util.ArrayList;

/**
 * A missing-credit report: who sends it, for which offer, what happened and the paths of the
 * photos that show it.
 */
public class FeedbackData {

    private String wu;
    private String appId;
    private long offerId;
    private String username;
    private String email;
    private String description;
    /**
     * The caller's list itself is stored, not a copy, so later changes made through it or through
     * getPhotos are seen by every holder of this report.
     */
    private ArrayList<String> photos;

    public FeedbackData(String wu, String appId, long offerId, String username, String email, String description, ArrayList<String> photos) {
        this.wu = wu;
        this.appId = appId;
        this.offerId = offerId;
        this.username = username;
        this.email = email;
        this.description = description;
        this.photos = photos;
    }

    public String getWu() {
        return wu;
    }

    public String getAppId() {
        return appId;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }
}
