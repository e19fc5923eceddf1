package com.vansuita.pickimage.bundle;

import com.vansuita.pickimage.enums.EPickType;

import java.io.Serializable;

/**
 * Stand-in for PickImage's PickSetup (not served here): the sources the picker offers, in order.
 * The stand-in has one chooser, so asking for the system's (setSystemDialog) changes nothing.
 */
public class PickSetup implements Serializable {

    private EPickType[] pickTypes = {EPickType.CAMERA, EPickType.GALLERY};

    public PickSetup setPickTypes(EPickType... pickTypes) {
        this.pickTypes = pickTypes;
        return this;
    }

    public EPickType[] getPickTypes() {
        return pickTypes;
    }

    public PickSetup setSystemDialog(boolean systemDialog) {
        return this;
    }
}
