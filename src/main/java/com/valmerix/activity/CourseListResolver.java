/*
 * Handles the result of a course-list request for JoinNewCourseActivity, writing directly into
 * that activity's courses list, empty-view widgets and title, and then refreshing courseAdapter.
 * On failure it shows a retry dialog. Through CourseRetryCallback, the dialog's positive button
 * calls loadCategoryCourses again with the category id and name stored here.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CourseListResolver extends ResponseResolver<ArrayList<Course>> {

    /**
     * These fields are package-visible so CourseRetryCallback can read the activity and the
     * category values when it retries.
     */
    final JoinNewCourseActivity activity;
    final String categoryName, categoryId;

    CourseListResolver(JoinNewCourseActivity activity, Activity context, boolean showProgress, String dialogMessage, String tag, String categoryName, String categoryId) {
        super(context, showProgress, dialogMessage, tag);
        this.activity = activity;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new CourseRetryCallback(this));
    }

    @Override
    public void success(ArrayList<Course> response) {
        // An empty list still clears the shared courses list, so courses from an earlier category
        // do not stay on screen beside the empty view.
        if (response.size() == 0) {
            activity.binding.llEmptyView.setVisibility(View.VISIBLE);
            activity.binding.tvEmptyView.setText(activity.getString(R.string.courses_not_added_yet, categoryName));
            activity.courses.clear();
        } else {
            activity.binding.tvTitle.setText(String.format("All %s Courses", categoryName));
            activity.binding.llEmptyView.setVisibility(View.GONE);
            activity.binding.layoutCourseHint.setVisibility(View.GONE);

            activity.courses.clear();
            activity.courses.addAll(response);
        }
        // This runs for both branches, because both replace the contents of the list that
        // courseAdapter shows.
        activity.courseAdapter.notifyDataSetChanged();
    }
}
