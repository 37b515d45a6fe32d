/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter.ValueFormatter):
 * turns a value drawn on the chart (a point's value, an axis label) into text.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private final DecimalFormat plain = new DecimalFormat("###,###,##0.#");

    public String getFormattedValue(float value) {
        return plain.format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
