/*
 * Routes ItemClickCallback clicks to onCourseItemClick of the held VideoCoursesFragment, so the
 * fragment's method name need not match the interface.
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
		target.onCourseItemClick(view, position);
	}
}
