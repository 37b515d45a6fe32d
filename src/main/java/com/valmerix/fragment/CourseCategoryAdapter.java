/*
 * Adapts a LearnFragment to ItemClickCallback: onItemClick passes the clicked view and position
 * straight to handleCourseLongClick, and bindCallback registers this object through
 * CallbackUtils.onItemLongClick.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class CourseCategoryAdapter implements ItemClickCallback {
    public final LearnFragment learnFragment;

    public CourseCategoryAdapter(LearnFragment learnFragment) {
        this.learnFragment = learnFragment;
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.learnFragment.handleCourseLongClick(view, position);
    }
}
