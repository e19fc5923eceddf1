/*
 * Immutable progress snapshot holding a page, a name, current and total counts, a ratio and a
 * label, each stored exactly as passed to the constructor.
 */
package com.prirenia.wallet.data.models;

public class Progress {
    private final int page;
    private final String name;
    private final int current;
    private final int total;
    private final double ratio;
    private final String label;

    public Progress(int page, String name, int current, int total, double ratio, String label) {
        this.page = page;
        this.name = name;
        this.current = current;
        this.total = total;
        this.ratio = ratio;
        this.label = label;
    }

    public int getCurrent() {
        return current;
    }

    public double getRatio() {
        return ratio;
    }

    public int getPage() {
        return page;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Exact equality, so current 3 of total 5 is incomplete, 5 of 5 is complete, 0 of 0 counts as
     * complete and 6 of 5 does not; the ratio plays no part.
     */
    public boolean isComplete() {
        return current == total;
    }
}
