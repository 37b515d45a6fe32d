/*
 * Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data.PieDataSet): the slices
 * of a pie and the gap between them.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** The gap between two slices, in dp (0 to 20). */
    public void setSliceSpace(float space) {
        mSliceSpace = Math.max(0f, Math.min(20f, space));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
