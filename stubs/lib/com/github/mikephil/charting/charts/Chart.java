/*
 * Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting.charts.Chart): the base of the
 * chart views. It holds the data it is given and draws it plainly on a Canvas: the chart itself
 * (by the subclass), the legend, the description and, for a value selected by a tap, the marker.
 * Animations grow the values from 0 to their size.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    protected Highlight mHighlight;
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected final float[] mExtraOffsets = new float[4];
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected boolean mHighlightPerTap = true;
    protected int mMaxVisibleCount = 100;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data is drawn, set on each draw. */
    protected final RectF mContent = new RectF();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /** 0 to 1 (kept for the fling, which this stand-in has none of). */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Values are written on the chart only while it shows at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * BarChart and BarLineChartBase never read mPhaseX when drawing, so animateX shows no growth
     * on them, while MPAndroidChart reveals the entries along x.
     */
    public void animateX(int durationMillis) {
        animate(durationMillis, 0, Easing.Linear);
    }

    public void animateY(int durationMillis) {
        animate(0, durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(0, durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, durationMillisY, Easing.Linear);
    }

    private void animate(int durationX, int durationY, TimeInterpolator easing) {
        if (durationX > 0) {
            ValueAnimator x = ValueAnimator.ofFloat(0f, 1f);
            x.setDuration(durationX);
            x.setInterpolator(easing);
            x.addUpdateListener(a -> {
                mPhaseX = (float) a.getAnimatedValue();
                invalidate();
            });
            x.start();
        }
        if (durationY > 0) {
            ValueAnimator y = ValueAnimator.ofFloat(0f, 1f);
            y.setDuration(durationY);
            y.setInterpolator(easing);
            y.addUpdateListener(a -> {
                mPhaseY = (float) a.getAnimatedValue();
                invalidate();
            });
            y.start();
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size given, the view asks for 300 by 220 dp, while MPAndroidChart's Chart asks
        // for 50 dp each way.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(300) : MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) dp(220);
        int height;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
                break;
            default:
                height = wanted;
        }
        setMeasuredDimension(width, height);
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float legendHeight = mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() ? legendHeight() : 0f;
        boolean legendOnTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        mContent.set(getPaddingLeft() + dp(mExtraOffsets[0]),
                getPaddingTop() + dp(mExtraOffsets[1]) + (legendOnTop ? legendHeight : 0f),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]) - (legendOnTop ? 0f : legendHeight));
        drawChart(canvas);
        if (mLegend.isEnabled()) drawLegend(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            applyText(mDescription.getTextColor(), mDescription.getTextSize(), mDescription.getTypeface());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
        }
        if (mMarker != null && mHighlight != null) {
            Entry e = entryFor(mHighlight);
            if (e != null) {
                MPPointF pos = markerPosition(mHighlight, e);
                mMarker.refreshContent(e, mHighlight);
                mMarker.draw(canvas, pos.x, pos.y);
            }
        }
    }

    protected void applyText(int color, float sizeDp, android.graphics.Typeface typeface) {
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setTypeface(typeface);
    }

    /** Draws the data (and axes) into mContent. */
    protected abstract void drawChart(Canvas canvas);

    /** The selection a tap at (x, y) makes, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** Where the marker of a selected entry is drawn. */
    protected abstract MPPointF markerPosition(Highlight h, Entry e);

    /** The legend's rows: a colour and a label each. */
    protected abstract void collectLegend(java.util.List<Integer> colors, java.util.List<String> labels);

    protected Entry entryFor(Highlight h) {
        if (mData == null || h.getDataSetIndex() >= mData.getDataSetCount()) return null;
        for (Entry e : mData.getDataSetByIndex(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    private float legendHeight() {
        java.util.List<Integer> colors = new java.util.ArrayList<>();
        java.util.List<String> labels = new java.util.ArrayList<>();
        collectLegend(colors, labels);
        if (labels.isEmpty()) return 0f;
        float line = Math.max(dp(mLegend.getTextSize()), dp(mLegend.getFormSize())) + dp(mLegend.getYEntrySpace()) + dp(2);
        int rows = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL ? labels.size() : 1;
        return rows * line + 2 * dp(mLegend.getYOffset());
    }

    private void drawLegend(Canvas canvas) {
        java.util.List<Integer> colors = new java.util.ArrayList<>();
        java.util.List<String> labels = new java.util.ArrayList<>();
        collectLegend(colors, labels);
        if (labels.isEmpty()) return;
        applyText(mLegend.getTextColor(), mLegend.getTextSize(), mLegend.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float line = Math.max(dp(mLegend.getTextSize()), form) + dp(mLegend.getYEntrySpace()) + dp(2);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float total = 0f;
        for (String label : labels) {
            float w = form + dp(4) + mTextPaint.measureText(label == null ? "" : label.replace('\n', ' '));
            total = vertical ? Math.max(total, w) : total + w + dp(mLegend.getXEntrySpace());
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - getPaddingRight() - dp(mLegend.getXOffset()) - total;
                break;
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            default:
                x = getPaddingLeft() + dp(mLegend.getXOffset());
        }
        int rows = vertical ? labels.size() : 1;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? getPaddingTop() + dp(mLegend.getYOffset())
                : getHeight() - getPaddingBottom() - dp(mLegend.getYOffset()) - rows * line;
        float startX = x;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i).replace('\n', ' ');
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, mPaint);
            canvas.drawText(label, x + form + dp(4), y + line / 2f + dp(mLegend.getTextSize()) / 3f, mTextPaint);
            if (vertical) {
                y += line;
                x = startX;
            } else {
                x += form + dp(4) + mTextPaint.measureText(label) + dp(mLegend.getXEntrySpace());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) return false;
        // Any finger lift selects, even one that ends a drag, whereas MPAndroidChart selects only
        // on a tap its gesture detector recognises.
        if (event.getAction() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            Highlight h = highlightAt(event.getX(), event.getY());
            mHighlight = h == null || h.equalTo(mHighlight) ? null : h;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
