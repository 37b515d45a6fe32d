/*
 * Forwards list item clicks to onItemClick of the VideoCoursesFragment given at construction.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class VideoCoursesItemClickListener implements ItemClickCallback {
	public final VideoCoursesFragment target;

	public VideoCoursesItemClickListener(VideoCoursesFragment target) {
		this.target = target;
	}

	@Override
	public final void onItemClick(View view, int position) {
		target.onItemClick(view, position);
	}
}
