/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting.interfaces.datasets.ILineDataSet):
 * the type under which a line chart's data set reaches a fill formatter.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();
}
