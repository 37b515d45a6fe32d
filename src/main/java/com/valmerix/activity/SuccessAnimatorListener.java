/*
 * Drives the update button's label during the success colour animation: blank while the colours
 * swap, then the success string when it ends. Cancel and repeat are ignored.
 */
package com.valmerix.activity;

import android.animation.Animator;

import com.valmerix.R;

class SuccessAnimatorListener implements Animator.AnimatorListener {
    final ProfileUpdateResolver resolver;

    SuccessAnimatorListener(final ProfileUpdateResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.resolver.activity.updateButton.setText(R.string.success_);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // Blanked so that no label shows during the 200 ms colour transition.
        this.resolver.activity.updateButton.setText("");
    }
}
