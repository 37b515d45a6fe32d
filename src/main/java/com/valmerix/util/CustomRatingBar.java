/*
 * Draws five stars across its width and fills star i while i is below the score. A touch is mapped
 * to a star by scoreAt and goes through setScore, which clamps to 0..5 and redraws; the listener
 * hears only touch changes.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; a tap or drag sets a whole-star score from 1 to 5 and tells the
 * listener. setScore sets it from code without telling the listener.
 */
public class CustomRatingBar extends View {
    public interface OnScoreChangedListener {
        void onScoreChanged(float score);
    }

    static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Starts at 0, with no star filled; a fraction such as 2.5 from setScore fills three, as stars
     * 0, 1 and 2 are below it.
     */
    private float score;
    private OnScoreChangedListener listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(0xFFFFB300);
        empty.setColor(0xFFD0D0D0);
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = Math.max(0, Math.min(STARS, score));
        invalidate();
    }

    public void setOnScoreChanged(OnScoreChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The star under x, 1 to 5.
     */
    int scoreAt(float x) {
        int width = Math.max(1, getWidth());
        // Width 500 gives cells of 100: x 250 gives 3, x -30 from a drag past the edge truncates
        // to 0 and then gives 1, and x 620 gives 7, which is clamped to 5.
        int s = (int) (x / (width / (float) STARS)) + 1;
        return Math.max(1, Math.min(STARS, s));
    }

    /**
     * A star is 48 dp square unless the layout fixes the size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this asks for 480x96 px; resolveSize keeps an exact spec and caps the size
        // at an at-most one.
        int star = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int s = scoreAt(event.getX());
            // Dragging within one star changes nothing and calls no listener.
            if (s != score) {
                setScore(s);
                if (listener != null) listener.onScoreChanged(score);
            }
            if (action == MotionEvent.ACTION_UP) performClick();
            // Returning true on ACTION_DOWN keeps MOVE and UP events coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STARS;
        float radius = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < STARS; i++) {
            buildStar(cell * i + cell / 2f, getHeight() / 2f, radius);
            canvas.drawPath(star, i < score ? filled : empty);
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        // Ten points 36° apart, starting from the top, alternating between the outer radius and
        // 0.45 of it; y is subtracted because screen y grows downward.
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 2 + k * Math.PI / 5;
            float rr = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (rr * Math.cos(a));
            float y = cy - (float) (rr * Math.sin(a));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }
}
