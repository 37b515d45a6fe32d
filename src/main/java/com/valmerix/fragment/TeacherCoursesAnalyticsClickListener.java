/*
 * Item click callback for the all-courses list of TeacherCoursesFragment. Each click goes to
 * onAllCourseClick, which logs an analytics event before opening the course, and long clicks go to
 * CallbackUtils.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;

public final class TeacherCoursesAnalyticsClickListener implements ItemClickCallback {

    public final TeacherCoursesFragment fragment;

    public TeacherCoursesAnalyticsClickListener(TeacherCoursesFragment teacherCoursesFragment) {
        this.fragment = teacherCoursesFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.fragment.onAllCourseClick(view, position);
    }

    @Override
    public void onItemLongClick() {
        CallbackUtils.onItemLongClick(this);
    }
}
