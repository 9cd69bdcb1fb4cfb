/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central):
 * a line chart that draws the lines of its data between the smallest and largest values (the left
 * axis's minimum where one is set), with the x axis's labels at the first, middle and last point; a
 * tap selects the nearest point for the listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener listener;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(28f);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setData(LineData data) {
        this.data = data;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (axisLeft.isAxisMinCustom()) yMin = axisLeft.getAxisMinimum();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    private boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    private float px(float x) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (xMax == xMin ? w / 2 : (x - xMin) / (xMax - xMin) * w);
    }

    private float py(float y) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - textPaint.getTextSize();
        return getPaddingTop() + (yMax == yMin ? h / 2 : h - (y - yMin) / (yMax - yMin) * h);
    }

    /**
     * Draws no y axis labels, grid, legend or description here; MPAndroidChart draws all of these
     * by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            canvas.drawText(noDataText, getPaddingLeft(), getHeight() / 2f, textPaint);
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            Entry last = null;
            for (Entry e : set.getValues()) {
                if (last != null) canvas.drawLine(px(last.getX()), py(last.getY()), px(e.getX()), py(e.getY()), linePaint);
                last = e;
            }
        }
        // Only three x labels here; MPAndroidChart places them by the axis's label count.
        float[] marks = {xMin, (xMin + xMax) / 2, xMax};
        for (float x : marks) {
            canvas.drawText(xAxis.label(x), px(x), getHeight() - getPaddingBottom(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every tap selects anew here; MPAndroidChart clears a repeated tap's selection and calls
        // onNothingSelected.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            if (isEmpty()) {
                listener.onNothingSelected();
                return true;
            }
            Entry nearest = null;
            int nearestSet = 0;
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : data.getDataSets().get(i).getValues()) {
                    if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                        nearest = e;
                        nearestSet = i;
                    }
                }
            }
            listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
            return true;
        }
        return true;
    }
}
