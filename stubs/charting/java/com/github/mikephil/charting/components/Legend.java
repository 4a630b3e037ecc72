// Stand-in for the chart library's early pie-chart API, written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class Legend {

    // Only the place the app uses; the chart always draws the legend there
    public enum LegendPosition { RIGHT_OF_CHART_CENTER }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART_CENTER;
    // Spaces and offset in dp, as the app passes them
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float yOffset = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    // Width in px that draw needs for these labels
    public float width(PieData data, float density) {
        paint.setTextSize(12f * density);
        float widest = 0f;
        for (String label : data.getXVals()) widest = Math.max(widest, paint.measureText(label));
        return 8f * density + xEntrySpace * density + widest;
    }

    // One colour square and label per entry, a column starting at left, centred on centerY
    public void draw(Canvas canvas, PieData data, float left, float centerY, float density) {
        PieDataSet set = data.getDataSet();
        List<Integer> colors = set.getColors();
        List<String> labels = data.getXVals();
        paint.setTextSize(12f * density);
        float square = 8f * density;
        float row = paint.getTextSize() + yEntrySpace * density;
        int count = set.getEntryCount();
        float top = centerY - (row * count - yEntrySpace * density) / 2f + yOffset * density;
        for (int i = 0; i < count; i++) {
            float mid = top + row * i + paint.getTextSize() / 2f;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawRect(left, mid - square / 2f, left + square, mid + square / 2f, paint);
            int x = set.getEntryForIndex(i).getXIndex();
            String label = x >= 0 && x < labels.size() ? labels.get(x) : "";
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, left + square + xEntrySpace * density,
                    mid - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
