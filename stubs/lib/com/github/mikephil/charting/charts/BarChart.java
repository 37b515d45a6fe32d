/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart): draws each
 * series' entries as bars (side by side once the data is grouped); a selected bar is drawn over in
 * the series' highlight colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /** Draws a grey full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        // The shadow always uses this fixed grey and spans the whole content height, whereas
        // MPAndroidChart takes each data set's own bar shadow colour.
        mDrawBarShadow = enabled;
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    /** The pixel bounds of a bar. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        float half = mData.getBarWidth() / 2f;
        // Bounds here, like the bars drawn below, always map to the left axis, while
        // MPAndroidChart uses the data set's own axis dependency.
        float base = Math.max(0f, getAxisLeft().mAxisMinimum);
        outputRect.set(pixelX(e.getX() - half), pixelY(Math.max(e.getY(), base), YAxis.AxisDependency.LEFT),
                pixelX(e.getX() + half), pixelY(Math.min(e.getY(), base), YAxis.AxisDependency.LEFT));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(0f, getAxisLeft().mAxisMinimum);
        RectF bar = new RectF();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = pixelX(e.getX() - half), right = pixelX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float top = pixelY(base + (e.getY() - base) * mPhaseY, YAxis.AxisDependency.LEFT);
                float bottom = pixelY(base, YAxis.AxisDependency.LEFT);
                bar.set(left, Math.min(top, bottom), right, Math.max(top, bottom));
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(bar, mPaint);
                if (mHighlight != null && mHighlight.getDataSetIndex() == i && mHighlight.getX() == e.getX()
                        && set.isHighlightEnabled()) {
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(bar, mPaint);
                    mPaint.setAlpha(255);
                }
            }
        }
    }
}
