/*
 * Handles the reply to a category course list request for SearchActivity. On success it writes the
 * activity's shared exploreCourses list and refreshes its adapter, showing either the "All …
 * Courses" title or the empty layout. On failure it opens a retry dialog whose
 * CourseListRetryListener reads the stored id and name back to call loadCategoryCourses again,
 * which is why the fields are package-visible.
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

class CourseListResponseResolver extends ResponseResolver<ArrayList<Course>> {
    /**
     * Activity whose views, lists and adapter are written directly; it also receives the retried
     * load.
     */
    final SearchActivity activity;
    final String categoryId;
    final String categoryName;

    /**
     * Argument order puts the name before the id, which is the reverse of loadCategoryCourses(id, name).
     */
    CourseListResponseResolver(SearchActivity searchActivity, Activity context, boolean showLoader, String screenName, String postData, String categoryName, String categoryId) {
        super(context, showLoader, screenName, postData);
        this.activity = searchActivity;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.getInstance(this.activity).showDialog("Error", error.getMessage(), this.activity.getString(R.string.retry), this.activity.getString(R.string.cancel), false, new CourseListRetryListener(this));
    }

    @Override
    public void success(ArrayList<Course> response) {
        if (response.size() != 0) {
            this.activity.welcomeText.setText(String.format("All %s Courses", categoryName));
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.extraView.setVisibility(View.GONE);
            // Cleared before addAll so a reload or retry replaces the list instead of appending to
            // it.
            this.activity.exploreCourses.clear();
            this.activity.exploreCourses.addAll(response);
        } else {
            // In this branch welcomeText and extraView keep whatever state they had before.
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            // categoryName is passed as the format argument of the courses_not_added_yet string.
            this.activity.emptyView.setText(this.activity.getString(R.string.courses_not_added_yet, new Object[]{categoryName}));
            this.activity.exploreCourses.clear();
        }
        // Runs after either branch so the adapter redraws once the list is filled or emptied.
        this.activity.exploreCourseAdapter.notifyDataSetChanged();
    }
}
