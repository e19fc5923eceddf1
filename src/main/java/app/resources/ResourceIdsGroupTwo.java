package app.resources;

/**
 * These are compile-time constants, so other classes copy the values in and must be recompiled
 * after any change.
 */
public final class ResourceIdsGroupTwo {
    public final static int firstId = 0x7f0b0002;

    public final static int secondId = 0x7f0b0011;

}
