/*
 * Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation.Easing): the easing
 * curves a chart animation may run along.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** A curve from the animation's elapsed share (0..1) to its progress (0..1). */
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    /** Speeds up through the first half and slows down through the second. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
