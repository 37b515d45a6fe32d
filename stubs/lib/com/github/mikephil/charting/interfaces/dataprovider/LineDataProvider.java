/*
 * Stand-in for MPAndroidChart's LineDataProvider
 * (com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider): the chart a fill
 * formatter is asked from (a LineChart).
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();
}
