package com.vansuita.pickimage.enums;

/**
 * Stand-in for PickImage's EPickType (not served here): where a picture comes from.
 */
public enum EPickType {
    CAMERA, GALLERY
}
