/*
 * Pinch-to-zoom for an image view (ImageViewerActivity): two fingers scale the view between its
 * normal size and setMaxZoom's limit; while zoomed, one finger moves the image. Zooming back to the
 * normal size puts the image back in its place.
 */
package com.valmerix.customViews.pinchtozoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class PinchToZoomTouchListener implements View.OnTouchListener {

    private final Context context;
    /**
     * Default upper limit for scale; onScale reads it on every pinch step, so a later setMaxZoom
     * call takes effect at the next step and pulls a larger current scale down to the new limit.
     */
    private float maxZoom = 3.0f;
    /**
     * Shared by the pinch callback and the one-finger pan check: onScale writes it, and
     * ACTION_MOVE allows panning only while it is above 1.
     */
    private float scale = 1.0f;
    private float lastX, lastY;
    private View target;
    private ScaleGestureDetector detector;

    public PinchToZoomTouchListener(Context context) {
        this.context = context;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector is built on the first touch and then reused; its callback scales whichever
        // view was last stored in target.
        if (detector == null) {
            detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // Clamped to the range 1 to maxZoom, e.g. with maxZoom 3, scale 2.5 times
                    // factor 1.5 gives 3.75 and is kept at 3, while 1.2 times factor 0.5 gives 0.6
                    // and is kept at 1.
                    scale = Math.max(1.0f, Math.min(maxZoom, scale * d.getScaleFactor()));
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    // The clamp returns exactly 1.0f at the lower bound, so this exact comparison
                    // catches every zoom-out to normal size and removes any pan left over.
                    if (scale == 1.0f) {
                        target.setTranslationX(0);
                        target.setTranslationY(0);
                    }
                    return true;
                }
            });
        }
        // Must be set before detector.onTouchEvent, because that call may run onScale, which
        // scales target.
        target = view;
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not shift when the view itself moves or scales, so
                // each pan step is measured against the finger alone.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs zoom above 1, a single finger and no pinch in progress, so a
                // pinch's own finger movement never drags the image.
                if (scale > 1.0f && event.getPointerCount() == 1 && !detector.isInProgress()) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Updated on every move, even when no pan happened, so the first pan after a pinch
                // starts from the current finger position and does not jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        // Taking every event keeps the MOVE events of the gesture coming to this listener.
        return true;
    }
}
