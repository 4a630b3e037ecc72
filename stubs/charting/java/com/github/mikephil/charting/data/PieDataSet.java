// Stand-in for the chart library's early pie-chart API, written for this project.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    // One grey slice colour until setColors is called
    private List<Integer> colors = new ArrayList<>();

    // The label is accepted for the API's sake; the pie chart does not show it
    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        colors.add(Color.GRAY);
    }

    // Slices take these colours in turn, starting over when they run out
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int i) {
        return entries.get(i);
    }
}
