/*
 * Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight.Highlight): which
 * value of which data set is selected (x, y and the data set's index in the chart data).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public boolean equalTo(Highlight other) {
        return other != null && other.dataSetIndex == dataSetIndex && other.x == x && other.y == y;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
    }
}
