/*
 * One option entry read by Gson, holding an icon, display text, an integer variable and a selected
 * flag.
 */
package com.prirenia.wallet.model;

import com.google.gson.annotations.SerializedName;

public class OptionItem {
    @SerializedName("icon") private String icon;
    @SerializedName("text") private String text;
    @SerializedName("variable") private int variable;
    /**
     * A missing selected key leaves the flag false.
     */
    @SerializedName("selected") private boolean selected;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getVariable() {
        return variable;
    }
}
