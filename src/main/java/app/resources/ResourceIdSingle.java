package app.resources;

/**
 * Compile-time constant: other classes copy the value in and need recompiling after a change.
 */
public final class ResourceIdSingle {
    public final static int id = 0x7f110002;
}
