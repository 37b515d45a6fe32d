/*
 * Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils.MPPointF), which can't
 * be had here: a point in chart pixels or values. The library pools its instances; this one makes
 * a new point each time, and handing one back does nothing.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static void recycleInstance(MPPointF point) {
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
