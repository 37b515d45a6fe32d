/*
 * Swaps the pager's own scroller for one that multiplies every scroll duration, so
 * setScrollDurationFactor can slow or speed page changes. Both constructors install it right after
 * the ViewPager constructor has set up its default scroller. The factor lives on that scroller and
 * starts at 1.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes (swipes and setCurrentItem) take longer: the scroll duration
 * is multiplied by the factor set with setScrollDurationFactor (1 = normal).
 */
public class ViewPagerCustomDuration extends ViewPager {
    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        installScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * Puts a ScrollerCustomDuration into ViewPager's private mScroller field by reflection. It is
     * built with ViewPager's own static sInterpolator, so the motion curve stays the same and only
     * the timing changes. If either field cannot be found or set, scroller stays null and the
     * pager keeps its default scroller.
     */
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * Has no effect when installScroller failed. With a factor of 2, a 300 ms scroll takes 600 ms.
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    double getScrollDurationFactor() {
        return scroller != null ? scroller.factor : 1;
    }

    static class ScrollerCustomDuration extends Scroller {
        double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates: duration 250 with factor 1.5 gives 375, and with factor 0.333 it
            // gives 83.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
