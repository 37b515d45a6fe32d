package com.valmerix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valmerix.R;

/**
 * The round loading indicator of the list screens: an arc in the app's primary colour that turns
 * while spinning. spin and startSpinning start it, stopSpinning and stopSpin stop it (the arc
 * disappears); the callers hide or show the view themselves.
 */
public class ProgressWheel extends View {
    private static final float ARC_LENGTH = 270f;
    private static final float DEGREES_PER_FRAME = 8f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // a wheel laid out without an explicit stop spins from the start
        spinning = true;
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void startSpinning() {
        spin();
    }

    public void stopSpinning() {
        spinning = false;
        angle = 0;
        invalidate();
    }

    public void stopSpin() {
        stopSpinning();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning) {
            return;
        }
        float inset = barPaint.getStrokeWidth();
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, angle, ARC_LENGTH, false, barPaint);
        angle = (angle + DEGREES_PER_FRAME) % 360;
        postInvalidateOnAnimation();
    }
}
