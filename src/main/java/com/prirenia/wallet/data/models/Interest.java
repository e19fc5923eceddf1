package com.prirenia.wallet.data.models;

/**
 * A profile interest the user can pick. Icon, name and variable id are fixed at construction;
 * selected starts false and changes only through setSelected.
 */
public class Interest {

    private final String iconUrl;
    private final String name;
    private final int variableId;
    private boolean selected;

    public Interest(String iconUrl, String name, int variableId) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.variableId = variableId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getVariableId() {
        return variableId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
