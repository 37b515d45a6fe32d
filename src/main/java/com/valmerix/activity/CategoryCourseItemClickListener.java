/*
 * Passes each item click straight to onItemClick of the CategoryCourseActivity given at
 * construction, with the same view and position.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class CategoryCourseItemClickListener implements ItemClickCallback {
	public final CategoryCourseActivity activity;

	public CategoryCourseItemClickListener(CategoryCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position) {
		activity.onItemClick(view, position);
	}
}
