package com.xw.repo;

/**
 * Stand-in for BubbleSeekBar's BubbleConfigBuilder (not served here): collects a new range and
 * section count for its seek bar, which build() applies.
 */
public class BubbleConfigBuilder {

    private final BubbleSeekBar seekBar;
    float min;
    float max;
    int sectionCount;

    BubbleConfigBuilder(BubbleSeekBar seekBar, float min, float max, int sectionCount) {
        this.seekBar = seekBar;
        this.min = min;
        this.max = max;
        this.sectionCount = sectionCount;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder sectionCount(int count) {
        this.sectionCount = count;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
