/*
 * Forwards list item clicks to onItemClick of the DocCoursesFragment given at construction,
 * passing the view and position unchanged.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class DocCoursesItemClickListener implements ItemClickCallback {
	public final DocCoursesFragment target;

	public DocCoursesItemClickListener(DocCoursesFragment target) {
		this.target = target;
	}

	@Override
	public final void onItemClick(View view, int position) {
		target.onItemClick(view, position);
	}
}
