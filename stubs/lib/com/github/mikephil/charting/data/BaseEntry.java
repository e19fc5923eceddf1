package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0's BaseEntry (not served here): a y value and any object the
 * caller attaches to it.
 */
public abstract class BaseEntry {

    private float y;
    private Object data;

    public BaseEntry(float y) {
        this.y = y;
    }

    public BaseEntry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
