/*
 * Shows a drawable through its own Matrix. fit sets the matrix so the whole drawable is centred in
 * the view, and resets zoom to 1 whenever the view size or the drawable changes. Pinches go
 * through the ScaleGestureDetector to zoomBy, which scales about the fingers' focus point.
 * One-finger moves translate the matrix while zoom is above 1. After each change, keepInside
 * recentres the image or pulls its edges back to the view's edges. zoom is the scale relative to
 * the fitted state, not the matrix's absolute scale.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-screen image viewer's image: fitted to the view, zoomed with two fingers between 1x
 * and the maximum set with setMaxZoom (3x by default), and dragged with one finger while zoomed.
 */
public class ZoomFunctionality extends AppCompatImageView {
    /**
     * The single matrix that every step changes in place and hands to setImageMatrix: fit replaces
     * its contents, while zoomBy and drags post onto it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    /**
     * Scale relative to the fitted image, where 1 means fitted. zoomBy keeps it between 1 and
     * maxZoom.
     */
    private float zoom = 1f;
    /**
     * Last touch position. Each move translates by the difference from it, and then it is updated.
     */
    private float lastX, lastY;

    public ZoomFunctionality(Context context) {
        this(context, null);
    }

    public ZoomFunctionality(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix set here rather than scaling the
        // image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        // Values below 1 are raised to 1. A current zoom above a newly lowered maximum is brought
        // down only on the next pinch.
        this.maxZoom = Math.max(1f, maxZoom);
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Zooms around (focusX, focusY), kept between 1x and the maximum.
     */
    void zoomBy(float factor, float focusX, float focusY) {
        // The clamp applies to the total zoom, and only the remaining ratio is posted: at zoom 2.5
        // with maxZoom 3 and factor 1.5, target is 3 and applied is 1.2.
        float target = Math.max(1f, Math.min(maxZoom, zoom * factor));
        float applied = target / zoom;
        zoom = target;
        matrix.postScale(applied, applied, focusX, focusY);
        keepInside();
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Skips until the view is laid out and the drawable has a positive intrinsic size, so a
        // drawable set before layout is fitted later by onSizeChanged.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales by the smaller of the two ratios, so the whole image fits with bars on one
        // axis. For example, a 1000x500 image in a 500x500 view gets scale 0.5 and 125 pixels of
        // space above and below.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) return;
        // Maps the drawable's bounds through the current matrix to find where the image now sits
        // in the view.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Each axis is handled on its own. An image narrower than the view is centred, and a wider
        // one has any gap at its left or right edge closed. For example, width 800 in a 500-wide
        // view with left at 50 gets dx -50.
        if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so it can follow pinches. Returning true
        // below keeps this view receiving the rest of the gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored while a pinch is running and at zoom 1, where keepInside would
                // centre the image again anyway.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                    setImageMatrix(matrix);
                }
                // Updated even when no drag was applied, so a drag after a pinch does not jump by
                // the distance the finger moved during it.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Any lift of the last finger counts as a click, including after a drag or a
                // pinch.
                performClick();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
