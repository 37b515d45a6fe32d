/*
 * Handles the response to the category course request made by CategoryCourseActivity, writing
 * straight into that activity's package-visible views, list and adapter. Both outcomes first stop
 * the wheel and the swipe-refresh indicator. Failure then offers a retry that calls loadCourses
 * again with the stored category id, and success replaces the list contents.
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

class CategoryCoursesResolver extends ResponseResolver<ArrayList<Course>> {

    final CategoryCourseActivity activity;
    final String categoryId;

    /**
     * The activity is passed twice: typed, for field access, and as the plain Activity the base
     * resolver takes. categoryId is kept for retries.
     */
    CategoryCoursesResolver(CategoryCourseActivity categoryCoursesActivity, Activity activity, String apiName, String request, String categoryId) {
        super(activity, apiName, request);
        this.activity = categoryCoursesActivity;
        this.categoryId = categoryId;
    }

    private void retryLoad(String categoryId, View view) {
        activity.loadCourses(categoryId);
    }

    @Override
    public void failure(APIError error) {
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        activity.placeholderLayout.setVisibility(View.VISIBLE);
        activity.swipeRefresh.setRefreshing(false);
        if (error.isNoInternet()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            // The listener is set again on each no-internet failure, replacing the previous one,
            // so Try again reloads this resolver's category.
            activity.tryAgainButton.setOnClickListener(view -> {
            retryLoad(categoryId, view);
        });
        } else {
            activity.placeholderText.setText(error.getMessage());
            activity.noInternetLayout.setVisibility(View.GONE);
            // Other errors show their message in the placeholder and in a dialog whose retry
            // button reloads through RetryDialogListener; cancel leaves the placeholder up.
            CommonDialog2.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new RetryDialogListener(this));
        }
    }

    @Override
    public void success(ArrayList<Course> response) {
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        activity.placeholderLayout.setVisibility(View.GONE);

        // The list is cleared before adding so a refresh replaces rows rather than appending them.
        // On an empty response the adapter is still notified so old rows disappear, and the course
        // section is hidden.
        activity.courses.clear();
        if (response.size() == 0) {
            activity.adapter.notifyDataSetChanged();
            activity.coursesLayout.setVisibility(View.GONE);
            return;
        }
        activity.courses.addAll(response);
        activity.adapter.notifyDataSetChanged();
        activity.coursesLayout.setVisibility(View.VISIBLE);
    }
}
