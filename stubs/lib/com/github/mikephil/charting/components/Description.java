package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's Description (not served here). The app only switches it off,
 * and no description text is ever set, so the stand-in chart draws none.
 */
public class Description extends ComponentBase {
}
