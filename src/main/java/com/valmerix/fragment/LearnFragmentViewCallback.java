/*
 * Passes list item clicks to the learn fragment: a tap forwards its view and position to the
 * fragment's course-click handler, and a long press passes this callback to a shared helper.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.callback.CallbackUtils;

public final class LearnFragmentViewCallback implements ItemClickCallback {
    public final LearnFragment fragment;

    public LearnFragmentViewCallback(LearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        fragment.handleCourseClick(view, position);
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
