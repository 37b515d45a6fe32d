/*
 * Handles the result of a course-list request for one category of the course catalog fragment. On
 * success it replaces the fragment's categoryCourses and refreshes their adapter, and shows an
 * empty message naming the category when nothing came back. On failure it opens a retry dialog
 * whose listener reads this object's category id and name to ask again. Results that arrive after
 * the fragment is detached are dropped.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CourseListCallback extends ResponseResolver<ArrayList<Course>> {
  final CourseCatalogFragment courseCatalog;
  final String categoryName;
  final String categoryId;

  CourseListCallback(final CourseCatalogFragment courseCatalog, final Activity activity,
                     final boolean isCancellable, final String message, final String apiType, final String categoryName,
                     final String categoryId) {
    super(activity, isCancellable, message, apiType);
    this.courseCatalog = courseCatalog;
    this.categoryName = categoryName;
    this.categoryId = categoryId;
  }

  @Override
  public void success(ArrayList<Course> data) {
    if (!courseCatalog.isAdded()) return;
    // A non-empty result hides both the empty and placeholder layouts. An empty result only shows
    // emptyLayout with text built from categoryName, and leaves placeholderLayout as it was.
    if (data.size() != 0) {
      courseCatalog.emptyLayout.setVisibility(View.GONE);
      courseCatalog.placeholderLayout.setVisibility(View.GONE);
      courseCatalog.categoryCourses.clear();
      courseCatalog.categoryCourses.addAll(data);
    } else {
      courseCatalog.emptyLayout.setVisibility(View.VISIBLE);
      courseCatalog.emptyText.setText(courseCatalog.getString(R.string.courses_not_added_yet, categoryName));
      courseCatalog.categoryCourses.clear();
    }
    courseCatalog.categoryCoursesAdapter.notifyDataSetChanged();
  }

  @Override
  public void failure(APIError error) {
    if (!courseCatalog.isAdded()) return;
    CommonDialog2.getInstance(courseCatalog.getActivity()).showConfirmDialog("Error", error.getMessage(), courseCatalog.getString(R.string.retry), courseCatalog.getString(R.string.cancel), false, new CourseListRetryCallback(this));
  }
}
