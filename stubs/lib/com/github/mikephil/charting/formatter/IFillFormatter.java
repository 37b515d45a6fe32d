/*
 * Stand-in for MPAndroidChart's IFillFormatter (com.github.mikephil.charting.formatter.IFillFormatter):
 * says down to which value the area under a filled line reaches.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
