/*
 * Item click callback that forwards each click's view and position to
 * CoursesFragment.onCourseItemClick, and passes long clicks, with itself, to
 * CallbackUtils.onItemLongClick.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class ResultsClickListener implements ItemClickCallback {

    public final CoursesFragment owner;

    public ResultsClickListener(CoursesFragment resultsFragment) {
        this.owner = resultsFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.owner.onCourseItemClick(view, position);
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
