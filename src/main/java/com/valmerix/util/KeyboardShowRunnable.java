package com.valmerix.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the feedback box and asks the input method to show the soft keyboard. It reaches the
 * binding and activity through the ScoreSubmitRunnable that posted it, and that runnable's
 * RatingBarListener.
 */
class KeyboardShowRunnable
        implements Runnable {
    final ScoreSubmitRunnable submitRunnable;

    KeyboardShowRunnable(ScoreSubmitRunnable submitRunnable) {
        this.submitRunnable = submitRunnable;
    }

    @Override
    public void run() {
        submitRunnable.listener.binding.feedbackEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) submitRunnable.listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case the box is focused but no keyboard is
        // requested.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(submitRunnable.listener.binding.feedbackEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
