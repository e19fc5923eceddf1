/*
 * Gson-mapped reply holding a match id, an otp string and an eosSurveyId, where only the first two
 * have getters.
 */
package com.prirenia.wallet.net.response;

import com.google.gson.annotations.SerializedName;

public class MatchOtp {
    @SerializedName("matchId")
    private long matchId;
    @SerializedName("otp")
    private String otp;
    @SerializedName("eosSurveyId")
    private long eosSurveyId;

    public long getMatchId() {
        return matchId;
    }

    public String getOtp() {
        return otp;
    }
}
