/*
 * Animates a view open from zero height to its natural height. It measures the view at the
 * parent's inner width with unbounded height, sets the height to 0 and makes the view visible. The
 * height then grows in proportion to the animation time, and at the end it becomes WRAP_CONTENT so
 * later content changes still resize the view. The duration is one millisecond per dp of height:
 * 300 px at density 2 takes 150 ms.
 */
package com.valmerix.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewExpander {
    public static void expand(final View view) {
        view.startAnimation(createExpandAnimation(view));
    }

    private static Animation createExpandAnimation(final View view) {
        View parent = (View) view.getParent();
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }
        };

        animation.setDuration((long) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
        return animation;
    }
}
