package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * An answer option row whose children (text or a WebView with the option's HTML) would
 * otherwise swallow touches: a short press anywhere in the row counts as a click on the row,
 * while longer presses and drags still reach the children.
 */
public class TapAwareLinearLayout extends LinearLayout {
    private long downTime;

    public TapAwareLinearLayout(Context context) {
        super(context);
    }

    public TapAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TapAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && event.getEventTime() - downTime <= ViewConfiguration.getTapTimeout() + 50) {
            performClick();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - downTime <= ViewConfiguration.getTapTimeout() + 50) {
            performClick();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
