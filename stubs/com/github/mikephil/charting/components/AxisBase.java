/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only outside Maven Central):
 * an axis: its fixed minimum, if set, and the formatter of its labels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private float axisMinimum;
    private boolean customAxisMin;
    private ValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Null until set; MPAndroidChart then returns a default formatter instead.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label of [value]: the formatter's, or the value itself. */
    public String label(float value) {
        return valueFormatter == null ? String.valueOf((int) value) : valueFormatter.getAxisLabel(value, this);
    }
}
