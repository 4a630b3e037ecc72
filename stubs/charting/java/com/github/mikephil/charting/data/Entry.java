// Stand-in for the chart library's early pie-chart API, written for this project.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    // Index of this entry's label in PieData's x labels
    public int getXIndex() {
        return xIndex;
    }
}
