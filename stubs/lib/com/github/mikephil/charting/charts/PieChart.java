/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts.PieChart): draws the
 * slices of its one data set as a ring of arcs (a hole and a see-through circle in the middle, a
 * text in the centre), each slice's value (or its share in percent) on it and, if wanted, its label.
 * A selected slice is pulled out a little.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private Typeface mEntryLabelTypeface;
    private boolean mDrawEntryLabels = true;
    private final RectF mCircle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slices show their share of the total in percent instead of their value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        // A negative angle stays negative here (for example -90 gives -90), whereas the library
        // normalises the angle into 0 to 360.
        mRotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Kept for turning the pie by touch, which this stand-in has none of. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelTypeface = typeface;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    private float sliceStart(int index) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float angle = mRotationAngle;
        for (int i = 0; i < index; i++) angle += set.getEntryForIndex(i).getValue() / total * 360f * mPhaseY;
        return angle;
    }

    private float sweep(int index) {
        return mData.getDataSet().getEntryForIndex(index).getValue() / mData.getYValueSum() * 360f * mPhaseY;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float size = Math.min(mContent.width(), mContent.height()) - dp(8);
        float cx = mContent.centerX(), cy = mContent.centerY(), radius = size / 2f;
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (total <= 0f) return;
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float start = sliceStart(i), sweep = sweep(i);
            RectF oval = mCircle;
            if (mHighlight != null && (int) mHighlight.getX() == i) {
                double mid = Math.toRadians(start + sweep / 2f);
                // A selected slice is moved outward by a fixed 6 dp here; the library instead
                // draws it with a radius enlarged by the data set's selection shift.
                float shift = dp(6);
                oval = new RectF(mCircle);
                oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start + gap / 2f, Math.max(0f, sweep - gap), true, mPaint);
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        float labelRadius = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.6f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(sliceStart(i) + sweep(i) / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius, y = cy + (float) Math.sin(mid) * labelRadius;
            if (set.isDrawValuesEnabled()) {
                applyText(set.getValueTextColor(), set.getValueTextSize(), set.getValueTypeface());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float value = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
                canvas.drawText(set.getValueFormatter().getFormattedValue(value), x, y, mTextPaint);
                y += dp(set.getValueTextSize()) + dp(2);
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                applyText(mEntryLabelColor, mEntryLabelTextSize, mEntryLabelTypeface);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (String line : e.getLabel().split("\n")) {
                    canvas.drawText(line, x, y, mTextPaint);
                    y += dp(mEntryLabelTextSize) + dp(1);
                }
            }
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            applyText(mCenterTextColor, mCenterTextSize, mCenterTextTypeface);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Splits the centre text only at line breaks and never wraps it; the library lays the
            // text out to fit inside the hole.
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = dp(mCenterTextSize) + dp(2);
            float y = cy - (lines.length - 1) * lineHeight / 2f + dp(mCenterTextSize) / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float dx = x - mCircle.centerX(), dy = y - mCircle.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mCircle.width() / 2f || !mData.getDataSet().isHighlightEnabled()) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0; i < mData.getDataSet().getEntryCount(); i++) {
            float start = sliceStart(i), sweep = sweep(i);
            float relative = ((angle - start) % 360f + 360f) % 360f;
            if (relative <= sweep) return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getValue(), 0);
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        int index = (int) h.getX();
        return index < mData.getDataSet().getEntryCount() ? mData.getDataSet().getEntryForIndex(index) : null;
    }

    @Override
    protected MPPointF markerPosition(Highlight h, Entry e) {
        double mid = Math.toRadians(sliceStart((int) h.getX()) + sweep((int) h.getX()) / 2f);
        // Puts the marker on the pie's outer edge; the library moves it inward, to the middle of
        // the ring when a hole is drawn.
        float r = mCircle.width() / 2f;
        return MPPointF.getInstance(mCircle.centerX() + (float) Math.cos(mid) * r, mCircle.centerY() + (float) Math.sin(mid) * r);
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        if (mData == null) return;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }
}
