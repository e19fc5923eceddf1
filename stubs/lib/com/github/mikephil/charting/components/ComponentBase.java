package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's ComponentBase (not served here): the part every chart
 * component shares, whether it is drawn.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
