/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components.AxisBase): an axis
 * of a bar or line chart: its range (fixed, or taken from the data), line, grid, labels, their
 * formatter and step, and its limit lines.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter mValueFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels;
    private boolean mDrawLimitLinesBehindData;
    private boolean mDrawGridLinesBehindData = true;
    private boolean mGranularityEnabled;
    private float mGranularity = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private int mGridColor = Color.rgb(225, 225, 225);
    private float[] mGridDash;
    private boolean mCustomMin, mCustomMax;
    /** The range in use: the fixed ends, or the data's once a chart has drawn. */
    public float mAxisMinimum, mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() {
        };
        return mValueFormatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Labels sit between two steps instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        mDrawGridLinesBehindData = enabled;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return mDrawGridLinesBehindData;
    }

    /** The smallest step between two labels, used when granularity is enabled. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        // This stub keeps the width in dp as given, so getAxisLineWidth returns dp, whereas
        // MPAndroidChart's AxisBase converts the width to pixels when it is set.
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Draws the grid lines dashed: dash and gap length in dp, and the phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // This stub only stores dash, gap and phase as a float array for getGridDash, whereas
        // MPAndroidChart's AxisBase builds a DashPathEffect from them.
        mGridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return mGridDash;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return mCustomMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
