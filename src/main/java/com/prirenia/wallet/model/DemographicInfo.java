package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class containing value of demographic info, that is
 * gender, birth year and country of origin.
 */
public class DemographicInfo {

    /**
     * Each value is boxed, so an unset one stays null instead of 0. Note the snake_case key
     * "year_of_birth".
     */
    @SerializedName("gender")
    private Integer gender;

    @SerializedName("country")
    private Integer country;

    @SerializedName("year_of_birth")
    private Integer yearOfBirth;

    /**
     * Default empty constructor
     */
    public DemographicInfo() {}

    public Integer getCountry() {
        return country;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }
}
