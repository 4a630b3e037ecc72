// Stand-in for the chart library's early pie-chart API, written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws the entries as slices in proportion to their values, starting at the top and going
 * clockwise, then a white hole with centred text, an optional description and the legend; unlike
 * the library's chart, it has no touch selection and no values on slices.
 */
public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    // Hole radius in percent of the pie's radius
    private float holeRadius = 50f;
    private String centerText = "";
    // Text sizes in dp
    private float centerTextSize = 12f;
    private String description = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    // Drawn small in the bottom right corner when not empty
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    // No animation: the chart is drawn complete at once
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data it draws nothing, where the library shows a no-data message.
        if (data == null) return;
        float density = getResources().getDisplayMetrics().density;
        float margin = 8f * density;
        // The pie fills what is left of the width once the legend has its room on the right
        float pieWidth = getWidth() - legend.width(data, density) - 2 * margin;
        float radius = Math.min(pieWidth, getHeight()) / 2f - margin;
        if (radius <= 0) return;
        float cx = pieWidth / 2f;
        float cy = getHeight() / 2f;

        PieDataSet set = data.getDataSet();
        List<Integer> colors = set.getColors();
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getVal();
        if (sum > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = 360f * set.getEntryForIndex(i).getVal() / sum;
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(centerTextSize * density);
        canvas.drawText(centerText, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        if (!description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(9f * density);
            canvas.drawText(description, getWidth() - margin, getHeight() - margin, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);

        legend.draw(canvas, data, cx + radius + margin, cy, density);
    }
}
