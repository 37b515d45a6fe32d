/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart): draws each
 * series as a line through its points (straight, stepped or curved), the area below it when filled,
 * and circles on the points; a selected point gets cross lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            List<Entry> points = new ArrayList<>(set.getEntries());
            // Sorts a copy of the entries by x; the library draws entries in the order given and
            // expects them to be sorted already.
            Collections.sort(points, Comparator.comparingDouble(Entry::getX));
            int shown = Math.max(1, (int) Math.ceil(points.size() * mPhaseX));
            points = points.subList(0, Math.min(points.size(), shown));
            Path line = linePath(set, points);
            if (set.isDrawFilledEnabled() && points.size() > 1) {
                // Falls back to the left axis minimum when there is no fill formatter; the
                // library's line data sets always carry a default one.
                float fillTo = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.mAxisMinimum;
                Path fill = new Path(line);
                float fy = pixelY(fillTo, YAxis.AxisDependency.LEFT);
                fill.lineTo(pixelX(points.get(points.size() - 1).getX()), fy);
                fill.lineTo(pixelX(points.get(0).getX()), fy);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (Entry e : points) {
                    float x = pixelX(e.getX()), y = y(e);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    // The hole always has half the circle radius; the library uses the data set's
                    // own hole radius and its hole on/off setting.
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
            }
        }
        if (mHighlight != null) {
            LineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            float x = pixelX(mHighlight.getX());
            // Placed on the left axis and coloured like the line, where the library uses the data
            // set's axis dependency and its highlight colour.
            float y = pixelY(mHighlight.getY() * mPhaseY, YAxis.AxisDependency.LEFT);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(0.5f));
            mPaint.setColor(set.getColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            if (set.isHorizontalHighlightIndicatorEnabled())
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
    }

    private float y(Entry e) {
        return pixelY(e.getY() * mPhaseY, YAxis.AxisDependency.LEFT);
    }

    private Path linePath(LineDataSet set, List<Entry> points) {
        Path path = new Path();
        Entry first = points.get(0);
        path.moveTo(pixelX(first.getX()), y(first));
        for (int i = 1; i < points.size(); i++) {
            Entry prev = points.get(i - 1), cur = points.get(i);
            float px = pixelX(prev.getX()), py = y(prev), cx = pixelX(cur.getX()), cy = y(cur);
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(cx, py);
                    path.lineTo(cx, cy);
                    break;
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER: {
                    // control points a share (the intensity) of the neighbours' distance along the slope
                    Entry before = points.get(Math.max(0, i - 2));
                    Entry after = points.get(Math.min(points.size() - 1, i + 1));
                    float k = set.getCubicIntensity();
                    float c1x = px + (cx - pixelX(before.getX())) * k, c1y = py + (cy - y(before)) * k;
                    float c2x = cx - (pixelX(after.getX()) - px) * k, c2y = cy - (y(after) - py) * k;
                    if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                        c1x = px + (cx - px) / 2f;
                        c1y = py;
                        c2x = c1x;
                        c2y = cy;
                    }
                    path.cubicTo(c1x, c1y, c2x, c2y, cx, cy);
                    break;
                }
                default:
                    path.lineTo(cx, cy);
            }
        }
        return path;
    }
}
