/*
 * Tracks one attachment tied to an ImageSide owner; the owner is fixed at construction, while the
 * name and selected flag change through setters.
 */
package com.prirenia.wallet.data.models;

import com.prirenia.wallet.common.state.ImageSide;

public class Attachment {

    private final ImageSide owner;
    /**
     * Starts false, and name starts null, until the matching setter is called.
     */
    private boolean selected;

    private String name;

    public Attachment(ImageSide owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public ImageSide getOwner() {
        return owner;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
