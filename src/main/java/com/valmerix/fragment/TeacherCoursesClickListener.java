/*
 * Item click callback for the popular-courses list of TeacherCoursesFragment. Each click's view
 * and position go to onPopularCourseClick, and long clicks go to CallbackUtils.onItemLongClick
 * with the listener itself.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class TeacherCoursesClickListener implements ItemClickCallback {
    public final TeacherCoursesFragment fragment;

    public TeacherCoursesClickListener(TeacherCoursesFragment teacherCoursesFragment) {
        this.fragment = teacherCoursesFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.fragment.onPopularCourseClick(view, position);
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
