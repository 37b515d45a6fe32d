/*
 * Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting.charts.BarLineChartBase):
 * the base of bar and line charts: an x axis and a left and right y axis, grid, labels and limit
 * lines, the value-to-pixel mapping, and the series' values written on the chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected boolean mPinchZoom;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * This flag and the drag and scale flags are only stored; no touch handling here reads them,
     * so the chart never zooms or pans as MPAndroidChart's does.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Room on each side of the data on the x axis (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    /** Works out both axes' ranges: the fixed ends, or the data's (y with its top and bottom room). */
    protected void computeRanges() {
        // Both y axes take their range from the y values of all data sets, while MPAndroidChart
        // gives each axis the range of the sets bound to it.
        if (!mXAxis.isAxisMinCustom()) mXAxis.mAxisMinimum = mData.getXMin() - xSpace();
        if (!mXAxis.isAxisMaxCustom()) mXAxis.mAxisMaximum = mData.getXMax() + xSpace();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = mData.getYMin(), max = mData.getYMax();
            float range = Math.abs(max - min);
            if (range == 0f) range = Math.abs(max) == 0f ? 1f : Math.abs(max);
            axis.mAxisMinimum = axis.isAxisMinCustom() ? axis.getAxisMinimum() : min - range * axis.getSpaceBottom() / 100f;
            axis.mAxisMaximum = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : max + range * axis.getSpaceTop() / 100f;
        }
        if (mXAxis.mAxisMaximum <= mXAxis.mAxisMinimum) mXAxis.mAxisMaximum = mXAxis.mAxisMinimum + 1f;
    }

    public float getLowestVisibleX() {
        return mXAxis.mAxisMinimum;
    }

    public float getHighestVisibleX() {
        return mXAxis.mAxisMaximum;
    }

    protected float pixelX(float x) {
        return mContent.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * mContent.width();
    }

    protected float pixelY(float y, YAxis.AxisDependency axis) {
        YAxis a = axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        float span = a.mAxisMaximum - a.mAxisMinimum;
        if (span == 0f) span = 1f;
        return mContent.bottom - (y - a.mAxisMinimum) / span * mContent.height();
    }

    /** The pixel position of an entry's value on the chart. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) return null;
        return MPPointF.getInstance(pixelX(e.getX()), pixelY(e.getY(), axis));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        float labelHeight = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
        boolean xOutside = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        if (xOutside && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) mContent.bottom -= labelHeight;
        if (xOutside && mXAxis.getPosition() == XAxis.XAxisPosition.TOP) mContent.top += labelHeight;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                continue;
            applyText(axis.getTextColor(), axis.getTextSize(), axis.getTypeface());
            float w = 0f;
            for (float v : yLabels(axis))
                w = Math.max(w, mTextPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)) + dp(6));
            if (axis.getAxisDependency() == YAxis.AxisDependency.LEFT) mContent.left += w;
            else mContent.right -= w;
        }
        mContent.top += dp(8);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(android.graphics.Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        drawData(canvas);
        drawAxes(canvas);
        drawLimitLines(canvas, false);
        drawValues(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(android.graphics.Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    /** Draws the series into mContent. */
    protected abstract void drawData(Canvas canvas);

    /** Label values from min to max in a round step (1, 2 or 5 times a power of ten; at least the granularity). */
    private static float[] steps(AxisBase axis, float min, float max) {
        // The step aims at about five intervals and ignores any label count set on the axis, which
        // MPAndroidChart uses.
        float raw = (max - min) / 5f;
        if (raw <= 0f) return new float[]{min};
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        float step = (float) ((norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++)
            values[i] = first + i * step + (axis.isCenterAxisLabelsEnabled() ? step / 2f : 0f);
        return values;
    }

    private float[] yLabels(YAxis axis) {
        return steps(axis, axis.mAxisMinimum, axis.mAxisMaximum);
    }

    private float[] xLabels() {
        return steps(mXAxis, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
    }

    private void gridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(dp(1));
        float[] dash = axis.getGridDash();
        mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dash[2]));
    }

    private void drawGrid(Canvas canvas) {
        // Only the left y axis draws grid lines here, while MPAndroidChart also draws them for the
        // right axis when they are enabled.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            gridPaint(mAxisLeft);
            for (float v : yLabels(mAxisLeft)) {
                float y = pixelY(v, YAxis.AxisDependency.LEFT);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            gridPaint(mXAxis);
            for (float v : xLabels()) {
                float x = pixelX(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        mPaint.setPathEffect(null);
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                        ? mContent.top : mContent.bottom;
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                applyText(mXAxis.getTextColor(), mXAxis.getTextSize(), mXAxis.getTypeface());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y;
                switch (mXAxis.getPosition()) {
                    case TOP:
                        y = mContent.top - dp(mXAxis.getYOffset());
                        break;
                    case TOP_INSIDE:
                        y = mContent.top + dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
                        break;
                    case BOTTOM_INSIDE:
                        y = mContent.bottom - dp(mXAxis.getYOffset());
                        break;
                    default:
                        y = mContent.bottom + dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
                }
                for (float v : xLabels())
                    canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(v, mXAxis), pixelX(v), y, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            float x = left ? mContent.left : mContent.right;
            if (axis.isDrawAxisLineEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(axis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                applyText(axis.getTextColor(), axis.getTextSize(), axis.getTypeface());
                // outside the left axis and inside the right one, labels end at the line
                boolean endAtLine = left == (axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                mTextPaint.setTextAlign(endAtLine ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float tx = endAtLine ? x - dp(3) : x + dp(3);
                for (float v : yLabels(axis))
                    canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), tx,
                            pixelY(v, axis.getAxisDependency()) + dp(axis.getTextSize()) / 3f, mTextPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behind) {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behind) continue;
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) continue;
                float y = pixelY(line.getLimit(), axis.getAxisDependency());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(line.getLineColor());
                mPaint.setStrokeWidth(dp(line.getLineWidth()));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                String label = line.getLabel();
                if (label != null && !label.isEmpty()) {
                    applyText(line.getTextColor(), line.getTextSize(), line.getTypeface());
                    boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                            || line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                    boolean top = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                            || line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                    mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(label, right ? mContent.right - dp(4) : mContent.left + dp(4),
                            top ? y - dp(4) : y + dp(line.getTextSize()) + dp(2), mTextPaint);
                }
            }
        }
        // X-axis limit lines get their line but never their label, unlike MPAndroidChart, which
        // writes it.
        for (LimitLine line : mXAxis.getLimitLines()) {
            if (!line.isEnabled() || mXAxis.isDrawLimitLinesBehindDataEnabled() != behind) continue;
            float x = pixelX(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawValues(Canvas canvas) {
        // Values show while the entry count is at most the limit, but MPAndroidChart needs it
        // below the limit times the x zoom, so at exactly the limit it hides them.
        if (mData.getEntryCount() > mMaxVisibleCount) return;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            applyText(set.getValueTextColor(), set.getValueTextSize(), set.getValueTypeface());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Every value is placed by the left axis, whatever axis its data set is bound to.
            for (Entry e : set.getEntries())
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), pixelX(e.getX()),
                        pixelY(e.getY() * mPhaseY, YAxis.AxisDependency.LEFT) - dp(4), mTextPaint);
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        // Picks the entry nearest in x pixels over all sets and ignores the tap's y. On a tie the
        // first one found is kept, so with several sets at one x the first set wins, while
        // MPAndroidChart also chooses among sets by distance in y.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) continue;
            for (Entry e : sets.get(i).getEntries()) {
                float d = Math.abs(pixelX(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected MPPointF markerPosition(Highlight h, Entry e) {
        return getPosition(e, YAxis.AxisDependency.LEFT);
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        if (mData == null) return;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null) continue;
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }
}
